/*
 * Stand-in for MPAndroidChart (not served by any registry): bubble chart data; named by app.chart.BubbleDataProvider, nothing draws bubbles.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleData extends BarLineScatterCandleBubbleData {
    public BubbleData() {
    }

    public BubbleData(List sets) {
        super(sets);
    }
}
