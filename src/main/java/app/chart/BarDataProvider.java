package app.chart;

import com.github.mikephil.charting.data.BarData;

/**
 * Interface that provides the data of a bar chart.
 */
public interface BarDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the bar chart, in the type this chart draws.
     */
    BarData getBarData();

}
