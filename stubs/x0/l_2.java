/*
 * Stand-in for MPAndroidChart (not served by any registry): a line data set, drawn as a line
 * through its points with a circle on each. u0 line width (dp), w0 circle colour, x0 circle
 * radius (dp), y0 circles on/off.
 */
package x0;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class l_2 extends DataSet {
    public float lineWidth = Utils.convertDpToPixel(1f);
    public int circleColor = color;
    public float circleRadius = Utils.convertDpToPixel(4f);
    public boolean drawCircles = true;

    public l_2(List entries, String label) {
        super(entries, label);
    }

    public void u0(float widthDp) {
        lineWidth = Utils.convertDpToPixel(widthDp);
    }

    public void w0(int color) {
        circleColor = color;
    }

    public void x0(float radiusDp) {
        circleRadius = Utils.convertDpToPixel(radiusDp);
    }

    public void y0(boolean enabled) {
        drawCircles = enabled;
    }
}
