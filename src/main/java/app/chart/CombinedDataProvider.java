package app.chart;

import com.github.mikephil.charting.data.CombinedData;

/**
 * Interface that provides the data of a combined chart.
 */
public interface CombinedDataProvider extends LineDataProvider, BarDataProvider, BubbleDataProvider,
        CandleDataProvider, ScatterDataProvider {

    /**
     * One provider serving every chart type, so each sub-renderer can read its own data.
     */
    CombinedData getCombinedData();

}
