package app.chart;

import x0.a_2;

/**
 * Interface that provides the data of a bar chart.
 */
public interface BarDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the bar chart, in the type this chart draws.
     */
    a_2 getBarData();

}
