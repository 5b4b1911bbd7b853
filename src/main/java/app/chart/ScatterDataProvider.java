package app.chart;

import x0.o_2;

/**
 * Interface that provides the data of a scatter chart.
 */
public interface ScatterDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the scatter chart, in the type it draws.
     */
    o_2 getScatterData();

}
