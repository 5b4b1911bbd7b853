/*
 * Draws sample points as a scatter plot and a separately supplied regression line on one
 * MPAndroidChart combined chart, and styles the title, description and footer views around it. The
 * constructor only stores references. Each show_regression call builds a fresh scatter layer and
 * line layer through the two private builders and hands both to the chart, with colors passed
 * through ThemeUtils.adjustColorForDarkMode.
 */
package app.chart2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.norritec.common_chart.LinePropery;
import com.norritec.opamp_tools.R;

import app.util2.ThemeUtils;

import java.util.ArrayList;

public class CombinedChartPainter {
    final String TAG="EECAL";
    CombinedChart chart;
    TextView tvTitle,tvDesc,tv_x,tv_y,tvFooter;
    LinearLayout row0,row1,row2;

    public CombinedChartPainter(CombinedChart chart,
                                TextView tvTitle,TextView tvDesc,TextView tvFooter,
                                LinearLayout row0,LinearLayout row1,LinearLayout row2,
                                TextView tvX,TextView tvY) {
        this.chart = chart;
        this.tvTitle=tvTitle;
        this.tvDesc=tvDesc;
        this.tvFooter=tvFooter;
        this.row0=row0;
        this.row1=row1;
        this.row2=row2;
        this.tv_x=tvX;
        this.tv_y=tvY;
    }

    /**
     * Wraps the fitted points in one red line set with circles and value labels off, so it reads
     * as a line over the scatter markers; points must be Entry objects.
     */
    private LineData build_linear_regression_line(ArrayList points)
    {
        LineData data=new LineData();

        LineDataSet set = new LineDataSet(points,"linear regression line");
        set.setColor(Color.RED);
        set.setLineWidth(2.5f);
        set.setDrawValues(false);
        set.setDrawCircles(false);

        data.addDataSet(set);
        return data;
    }

    /**
     * The set's legend label comes from property.xLabel; the value text size only matters if value
     * drawing is turned back on.
     */
    private ScatterData build_scatterdata(ArrayList vals,LinePropery property) {

        ScatterData data = new ScatterData();

        ScatterDataSet set = new ScatterDataSet(vals, property.xLabel);

        set.setColor(property.lineColor);
        set.setScatterShapeSize(7.5f);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        data.addDataSet(set);

        return data;
    }

    public void show_regression(Context context, Activity activity, ArrayList value, LinePropery property, ArrayList regression_line_point)
    {
        // One theme-adjusted background is painted on every row, label and the chart, so no seams
        // show between them.
        int bg_color = ThemeUtils.adjustColorForDarkMode(activity, ContextCompat.getColor(context, R.color.chart_bg));

        tvTitle.setText(property.title);
        tvFooter.setText(property.yLabel);
        tvDesc.setText(property.description);
        // A view with empty text is collapsed instead of leaving a blank gap; the three strings
        // must not be null, or length() throws.
        tvTitle.setVisibility(property.title.length()!=0?View.VISIBLE:View.GONE);
        tvFooter.setVisibility(property.yLabel.length()!=0?View.VISIBLE:View.GONE);
        tvDesc.setVisibility(property.description.length()!=0?View.VISIBLE:View.GONE);

        row0.setBackgroundColor(bg_color);
        row1.setBackgroundColor(bg_color);
        row2.setBackgroundColor(bg_color);
        tvTitle.setBackgroundColor(bg_color);
        tvFooter.setBackgroundColor(bg_color);
        tvDesc.setBackgroundColor(bg_color);
        tv_x.setBackgroundColor(bg_color);
        tv_y.setBackgroundColor(bg_color);

        // The readout row is hidden because this chart sets no selection listener.
        row2.setVisibility(View.GONE);
        tv_x.setVisibility(View.GONE);
        tv_y.setVisibility(View.GONE);

        chart.setBackgroundColor(bg_color);
        chart.setDrawGridBackground(false);
        chart.invalidate();
        chart.setDrawBorders(true);
        chart.setBorderWidth(1f);
        chart.setBorderColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        chart.getDescription().setEnabled(false);


        // The legend is only ever switched off here, so after one call hides it a later call with
        // showLegend true leaves it hidden.
        if(!property.showLegend)
        {
            chart.getLegend().setEnabled(false) ;
        }

        chart.getAxisRight().setEnabled(false);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        chart.getAxisLeft().setTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));

        // Bounds come from the first and last entries, so value must be sorted by ascending x;
        // e.g. x values 0, 2, 5, 10 give a range of 0 to 10. With an empty list the axis keeps its
        // earlier bounds.
        if(value.size()!=0)
        {
            float min = ((Entry)value.get(0)).getX();
            float max = ((Entry)value.get(value.size()-1)).getX();
            xAxis.setAxisMinimum(min);
            xAxis.setAxisMaximum(max);
        }
        xAxis.setLabelCount(5,false);

        // The scatter and line data sit in separate slots, so both layers share the same axes.
        CombinedData data = new CombinedData();
        data.setData(build_scatterdata(value,property));
        data.setData(build_linear_regression_line(regression_line_point));
        chart.setData(data);
        chart.invalidate();

    }
}
