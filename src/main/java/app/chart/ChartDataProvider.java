package app.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Shared base for the per-type chart providers, adding the visible x range and highlight lookup.
 */
public interface ChartDataProvider extends BaseChartProvider {

    /**
     * Returns the lowest x-index (value on the x-axis) that is still visible on the chart.
     */
     float getLowestVisibleX();

    /**
     * Returns the highest x-index (value on the x-axis) that is still visible on the chart.
     */
     float getHighestVisibleX();

     BarLineScatterCandleBubbleData getData();

    /**
     * Looks up the highlight for the given entry of the data.
     */
    Transformer getHighlight(YAxis.AxisDependency d);

}
