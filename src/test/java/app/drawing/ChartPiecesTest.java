/*
 * Tests the rectangle drawer for scatter points and the X axis defaults. RectLog swaps real
 * drawing for a text log of each rectangle's paint style, stroke width, colour and edges. shape()
 * builds a data set that answers the size, hole radius and hole colour, so each test can compare
 * the exact rectangles the drawer asks for.
 */
package app.drawing;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.github.mikephil.charting.components.XAxis;

@RunWith(RobolectricTestRunner.class)
public class ChartPiecesTest {
    /** Canvas that notes each rectangle as "style strokeWidth color l t r b". */
    static final class RectLog extends Canvas {
        final List<String> rects = new ArrayList<>();

        @Override
        public void drawRect(float l, float t, float r, float b, Paint p) {
            rects.add(p.getStyle() + " " + p.getStrokeWidth() + " " + Integer.toHexString(p.getColor()) + " " + l + " " + t + " " + r + " " + b);
        }
    }

    static IScatterDataSet shape(float sizePx, float holeDp, int holeColor) {
        return new IScatterDataSet() {
            @Override public float getScatterShapeSize() { return sizePx; }
            @Override public float getScatterShapeHoleRadius() { return holeDp; }
            @Override public int getScatterShapeHoleColor() { return holeColor; }
        };
    }

    @Test
    public void rectDrawerDrawsAHollowSquareWithItsHoleFilled() {
        // The hole radius is given in dp and drawn in pixels. The stroke fills the ring from the
        // hole out to half the 20 px size, so its width is (20 − 2·hole)/2.
        float hole = Utils.convertDpToPixel(4f);
        float stroke = (20f - 2 * hole) / 2;
        RectLog canvas = new RectLog();
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new RectDrawer().draw(canvas, shape(20f, 4f, Color.RED), new ViewPortHandler(), 50f, 30f, paint);
        // A stroke is centred on its rectangle's edge, so that edge lies hole + stroke/2 from the
        // centre, in the middle of the ring.
        float outer = hole + stroke / 2;
        // First the outline is stroked in the paint's own colour. Then the hole is filled in the
        // hole colour. The second rectangle keeps the same stroke width, because the drawer
        // changes only the style and colour of the paint it is given.
        assertEquals(List.of(
                "STROKE " + stroke + " ff0000ff " + (50 - outer) + " " + (30 - outer) + " " + (50 + outer) + " " + (30 + outer),
                "FILL " + stroke + " ffff0000 " + (50 - hole) + " " + (30 - hole) + " " + (50 + hole) + " " + (30 + hole)),
                canvas.rects);
    }

    @Test
    public void rectDrawerSkipsTheNoHoleColourAndFillsAnEmptySize() {
        RectLog canvas = new RectLog();
        // With a zero hole radius only the outline is drawn, and the hole colour is never used.
        new RectDrawer().draw(canvas, shape(20f, 0f, 0x112233), new ViewPortHandler(), 50f, 30f, new Paint());
        assertEquals(1, canvas.rects.size());
        canvas.rects.clear();
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        // A zero size makes a single filled rectangle of no area at the centre, in the paint's
        // colour with stroke width 0.
        new RectDrawer().draw(canvas, shape(0f, 0f, Color.RED), new ViewPortHandler(), 50f, 30f, paint);
        assertEquals(List.of("FILL 0.0 ff0000ff 50.0 30.0 50.0 30.0"), canvas.rects);
    }

    @Test
    public void xAxisSitsOnTopWithLabelsFourDpAway() {
        // A new XAxis starts at TOP, with a label gap of 4 dp in pixels. setPosition changes the
        // position afterwards.
        XAxis axis = new XAxis();
        assertEquals(XAxis.XAxisPosition.TOP, axis.getPosition());
        assertEquals(Utils.convertDpToPixel(4f), axis.gap(), 0f);
        axis.setPosition(XAxis.XAxisPosition.BOTTOM);
        assertEquals(XAxis.XAxisPosition.BOTTOM, axis.getPosition());
    }
}
