package app.chart;

import com.github.mikephil.charting.data.CandleData;

/**
 * Interface that provides the data of a candle stick chart.
 */
public interface CandleDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the candle stick chart, in the type it draws.
     */
    CandleData getCandleData();

}
