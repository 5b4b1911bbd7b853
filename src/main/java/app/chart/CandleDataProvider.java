package app.chart;

import x0.g_2;

/**
 * Interface that provides the data of a candle stick chart.
 */
public interface CandleDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the candle stick chart, in the type it draws.
     */
    g_2 getCandleData();

}
