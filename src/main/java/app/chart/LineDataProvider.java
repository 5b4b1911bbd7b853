package app.chart;

import com.github.mikephil.charting.data.LineData;

/**
 * Interface that provides the data of a line chart.
 */
public interface LineDataProvider extends ChartDataProvider {

    /**
     * Returns the data backing the line chart, in the type it draws.
     */
    LineData getLineData();

}
