/*
 * Checks that ShadowPainter gives the color an alpha of 68 for its fill, and that drawing a shadow
 * grows the passed rect in place by the radius.
 */
package ui.shadow;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShadowPainterTest {
    @Test
    public void shadowsGrowTheGivenRectsByTheRadius() {
        ShadowPainter painter = new ShadowPainter(Color.RED);
        assertEquals(Color.argb(68, 255, 0, 0), painter.getFillPaint().getColor());
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        RectF edge = new RectF(10, 40, 90, 40);
        painter.drawRectShadow(canvas, new Matrix(), edge, 8);
        // The edge has zero height at y=40; with radius 8 only its top moves, to 32, so the shadow
        // spreads upward.
        assertEquals(new RectF(10, 32, 90, 40), edge);

        RectF corner = new RectF(20, 20, 36, 36);
        painter.drawArcShadow(canvas, new Matrix(), corner, 8, 180, 90);
        // With radius 8 the corner (20..36) grows on every side to (12..44).
        assertEquals(new RectF(12, 12, 44, 44), corner);
        // a negative sweep leaves the rect as it is
        RectF inverted = new RectF(20, 20, 36, 36);
        painter.drawArcShadow(canvas, new Matrix(), inverted, 8, 180, -90);
        // A sweep of -90 leaves the rect exactly as it was.
        assertEquals(new RectF(20, 20, 36, 36), inverted);
    }
}
