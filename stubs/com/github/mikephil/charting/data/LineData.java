/*
 * Stand-in for MPAndroidChart (not served by any registry): line chart data, a list of line
 * data sets (LineDataSet).
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData {
    public LineData() {
    }

    public LineData(List sets) {
        super(sets);
    }
}
