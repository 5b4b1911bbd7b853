/*
 * Stand-in for MPAndroidChart (not served by any registry): the touched point of a chart, its
 * x and y values and the index of its data set.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
