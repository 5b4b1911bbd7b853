/*
 * Tests the view outline helpers on a plain View. RoundRectOutline clips to a rounded rectangle of
 * its bounds. When only the right corners are rounded, it falls back to no clipping unless
 * enabled. When enabled, it pushes the outline past the square side instead. PathOutline clips to
 * its path unless usingFallback is set. outlineRect reads back the rectangle the view's outline
 * provider reports.
 */
package app.outline;

import static org.junit.Assert.*;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutlineTest {
    private final View view = new View(RuntimeEnvironment.getApplication());

    private Rect outlineRect() {
        Outline outline = new Outline();
        view.getOutlineProvider().getOutline(view, outline);
        Rect rect = new Rect();
        // Fails the test unless the outline is a rectangle, and copies its edges into rect.
        assertTrue(outline.getRect(rect));
        return rect;
    }

    @Test
    public void roundRectShapeClipsToItsBounds() {
        RoundRectOutline helper = new RoundRectOutline(view);
        helper.shape = ShapeAppearanceModel.builder().setAllCornerSizes(8f).build();
        helper.bounds.set(0, 0, 100, 50);
        helper.applyTo(view);
        assertTrue(view.getClipToOutline());
        assertFalse(helper.isUsingFallback());
        // With all four corners rounded by 8, the outline is just the bounds.
        assertEquals(new Rect(0, 0, 100, 50), outlineRect());
    }

    @Test
    public void squareSideIsPushedOutOnlyWhenEnabled() {
        ShapeAppearanceModel rightRounded = ShapeAppearanceModel.builder()
                .setTopRightCornerSize(8f).setBottomRightCornerSize(8f).build();
        RoundRectOutline disabled = new RoundRectOutline(view);
        disabled.shape = rightRounded;
        disabled.bounds.set(0, 0, 100, 50);
        disabled.applyTo(view);
        assertTrue(disabled.isUsingFallback());
        assertFalse(view.getClipToOutline());

        RoundRectOutline helper = new RoundRectOutline(view);
        helper.shape = rightRounded;
        helper.enabled = true;
        helper.bounds.set(0, 0, 100, 50);
        helper.applyTo(view);
        assertTrue(view.getClipToOutline());
        // The left edge moves out by the corner size of 8, so the round-rect corners on that side
        // fall outside the bounds. Only the rounded right side shows a curve.
        assertEquals(new Rect(-8, 0, 100, 50), outlineRect());
    }

    @Test
    public void pathOutlineClipsUnlessForcedToFallBack() {
        PathOutline helper = new PathOutline(view);
        helper.path.addRect(0, 0, 10, 10, android.graphics.Path.Direction.CW);
        helper.applyTo(view);
        assertTrue(view.getClipToOutline());
        // With usingFallback set directly, the next applyTo turns clipping off even though the
        // path clipped before.
        helper.usingFallback = true;
        helper.applyTo(view);
        assertFalse(view.getClipToOutline());
    }
}
