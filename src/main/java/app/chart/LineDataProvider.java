package app.chart;

import x0.k_2;

/**
 * Interface that provides the data of a line chart.
 */
public interface LineDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the line chart, in the type it draws.
     */
    k_2 getLineData();

}
