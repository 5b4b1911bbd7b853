/*
 * Stand-in for MPAndroidChart (not served by any registry): a y axis, on the left or the right
 * side (AxisDependency) of the chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public enum AxisDependency {
        LEFT,
        RIGHT
    }
}
