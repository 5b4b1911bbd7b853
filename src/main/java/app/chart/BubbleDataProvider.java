package app.chart;

import x0.f_2;

/**
 * Interface that provides the data of a bubble chart.
 */
public interface BubbleDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the bubble chart, in the type it draws.
     */
    f_2 getBubbleData();

}
