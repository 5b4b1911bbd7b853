/*
 * Stand-in for MPAndroidChart (not served by any registry): the data of charts drawn on x and y axes (line, scatter, bar, bubble, candle).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarLineScatterCandleBubbleData extends ChartData {
    public BarLineScatterCandleBubbleData() {
    }

    public BarLineScatterCandleBubbleData(List sets) {
        super(sets);
    }
}
