package app.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Shared base for the per-type chart providers, adding the visible x range and the transformer
 * of each y axis.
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
     * Returns the transformer that maps values of the given y axis to pixels.
     */
    Transformer getTransformer(YAxis.AxisDependency axis);

}
