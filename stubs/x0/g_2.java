/*
 * Stand-in for MPAndroidChart (not served by any registry): candle chart data; named by app.chart.CandleDataProvider, nothing draws candles.
 */
package x0;

import java.util.List;

public class g_2 extends b_2 {
    public g_2() {
    }

    public g_2(List sets) {
        super(sets);
    }
}
