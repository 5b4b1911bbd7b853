package app.chart;

import x0.i_2;

/**
 * Interface that provides the data of a combined chart.
 */
public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, BubbleDataProvider,
        CandleDataProvider, ScatterDataProvider {

    /**
     * One provider serving every chart type, so each sub-renderer can read its own data.
     */
    i_2 getCombinedData();

}
