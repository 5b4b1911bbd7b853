package app.chart;

import com.github.mikephil.charting.data.ScatterData;

/**
 * Interface that provides the data of a scatter chart.
 */
public interface ScatterDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the scatter chart, in the type it draws.
     */
    ScatterData getScatterData();

}
