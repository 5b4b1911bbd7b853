/*
 * Stand-in for MPAndroidChart (not served by any registry): a line data set, drawn as a line
 * through its points with a circle on each: setLineWidth (dp), setCircleColor, setCircleRadius
 * (dp), setDrawCircles.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet extends DataSet {
    public float lineWidth = Utils.convertDpToPixel(1f);
    public int circleColor = color;
    public float circleRadius = Utils.convertDpToPixel(4f);
    public boolean drawCircles = true;

    public LineDataSet(List entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float widthDp) {
        lineWidth = Utils.convertDpToPixel(widthDp);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radiusDp) {
        circleRadius = Utils.convertDpToPixel(radiusDp);
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }
}
