package app.chart;

import com.github.mikephil.charting.data.ChartData;

/**
 * Basic interface that gives access to the chart data and its value range.
 */
public interface BaseChartProvider {

    /**
     * the maximum y-value on the y-axis
     */
    float getYChartMax();

    /**
     * the minimum y-value on the y-axis
     */
    float getYChartMin();

    ChartData getData();

    /**
     * Largest distance at which a touch still selects a highlight.
     */
    float getMaxHighlightDistance();

    /**
     * Upper count of values shown before value labels are no longer drawn.
     */
    int getMaxVisibleCount();


}
