/*
 * Stand-in for MPAndroidChart (not served by any registry): bar chart data; named by app.chart.BarDataProvider, nothing draws bars.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData {
    public BarData() {
    }

    public BarData(List sets) {
        super(sets);
    }
}
