/*
 * Stand-in for MPAndroidChart (not served by any registry): the rectangle of the chart view, in
 * pixels, where the data is drawn (inside the axis labels and the legend).
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    public final RectF content = new RectF();
}
