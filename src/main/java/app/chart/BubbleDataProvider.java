package app.chart;

import com.github.mikephil.charting.data.BubbleData;

/**
 * Interface that provides the data of a bubble chart.
 */
public interface BubbleDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the bubble chart, in the type it draws.
     */
    BubbleData getBubbleData();

}
