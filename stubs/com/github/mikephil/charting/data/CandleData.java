/*
 * Stand-in for MPAndroidChart (not served by any registry): candle chart data; named by app.chart.CandleDataProvider, nothing draws candles.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleData extends BarLineScatterCandleBubbleData {
    public CandleData() {
    }

    public CandleData(List sets) {
        super(sets);
    }
}
