/*
 * Plots one line data set on an MPAndroidChart line chart, either against a linear x axis
 * (show_linear) or against x values that are already log10 exponents (show_log), and styles the
 * title, description, footer and readout views around it. Both methods apply the same
 * theme-adjusted background and colors, build one data set, fix the x range and install a label
 * formatter. When property.logX is true, either method also turns on red highlight lines and a
 * selection listener that writes the tapped point's x and y into tv_x and tv_y; otherwise that
 * readout row is hidden.
 */
package app.chart2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norritec.common_chart.LinePropery;
import com.norritec.opamp_tools.R;

import app.util2.ThemeUtils;

import java.util.ArrayList;


public class LineChartPainter {
    /**
     * Log tag used by the selection listeners when a point is tapped.
     */
    final String TAG = "EECAL";

    /**
     * Only stores the chart and view references; each show_ call restyles these same views from
     * scratch.
     */
    public LineChartPainter(LineChart chart,
                            TextView tvTitle, TextView tvDesc, TextView tvFooter,
                            LinearLayout row0, LinearLayout row1, LinearLayout row2,
                            TextView tvX, TextView tvY) {
        this.chart = chart;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.tvFooter = tvFooter;
        this.row0 = row0;
        this.row1 = row1;
        this.row2 = row2;
        this.tv_x = tvX;
        this.tv_y = tvY;
    }

    LineChart chart;
    TextView tvTitle, tvDesc, tv_x, tv_y, tvFooter;
    LinearLayout row0, row1, row2;

    // Maps a log10 axis position back to its linear value.
    private float Superscript_10(double a) {
        // E.g. an axis position of 3 gives 1000f and -2 gives about 0.01f; the result is narrowed
        // to float before formatting.
        return (float) Math.pow(10, a);
    }

    /**
     * Expects value to be a list of Entry objects sorted by ascending x, with x already in linear
     * units.
     */
    public void show_linear(Context context, Activity activity, ArrayList value, LinePropery property) {
        ArrayList lineDataSet = new ArrayList<>();
        int bg_color = ThemeUtils.adjustColorForDarkMode(activity, ContextCompat.getColor(context, R.color.chart_bg));

        tvTitle.setText(property.title);
        tvFooter.setText(property.yLabel);
        tvDesc.setText(property.description);
        tvTitle.setVisibility(property.title.length() != 0 ? View.VISIBLE : View.GONE);
        tvFooter.setVisibility(property.yLabel.length() != 0 ? View.VISIBLE : View.GONE);
        tvDesc.setVisibility(property.description.length() != 0 ? View.VISIBLE : View.GONE);

        row0.setBackgroundColor(bg_color);
        row1.setBackgroundColor(bg_color);
        row2.setBackgroundColor(bg_color);
        tvTitle.setBackgroundColor(bg_color);
        tvFooter.setBackgroundColor(bg_color);
        tvDesc.setBackgroundColor(bg_color);
        tv_x.setBackgroundColor(bg_color);
        tv_y.setBackgroundColor(bg_color);

        LineDataSet set = new LineDataSet(value, property.xLabel);
        set.setValueTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        lineDataSet.add(set);
        // Here logX only decides whether points can be tapped and read out; the x axis itself
        // stays linear.
        if (!property.logX)
            set.setHighlightEnabled(false);

        // The data is attached before the set is fully styled; the later setter calls still take
        // effect because the chart holds this same set object and invalidate only schedules a
        // redraw that runs after this method returns.
        LineData data = new LineData(lineDataSet);
        chart.setData(data);
        chart.setBackgroundColor(bg_color);
        chart.setDrawGridBackground(false);
        chart.invalidate();
        chart.setDrawBorders(true);
        chart.setBorderWidth(1f);
        chart.setBorderColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        chart.getDescription().setEnabled(false);


        if (!property.showLegend) {
            chart.getLegend().setEnabled(false);
        }

        set.setLineWidth(2f);
        set.setColor(property.lineColor);
        set.setValueTextSize(15f);
        set.setValueTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        set.setDrawValues(false);
        set.setCircleColor(property.lineColor);
        set.setCircleRadius(3f);
        // Point circles are tied to the showGridY flag, so without it only the bare line is drawn.
        if (!property.showGridY)
            set.setDrawCircles(false);

        chart.getAxisRight().setEnabled(false);


        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        chart.getAxisLeft().setTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));

        // Axis labels use SI prefixes with property.lineType as the number of decimal places, e.g.
        // 2500 with lineType 1 becomes 2.5k.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberFormatter.formatSi(value, property.lineType);
            }
        });



        // The range comes from the first and last entries, so an unsorted list cuts off points;
        // with an empty list the axis keeps its previous bounds.
        if (value.size() != 0) {
            float min = ((Entry) value.get(0)).getX();
            float max = ((Entry) value.get(value.size() - 1)).getX();
            xAxis.setAxisMinimum(min);
            xAxis.setAxisMaximum(max);
        }
        // Five labels is a target, not a forced count, so the library may place a different number
        // of ticks at rounder values.
        xAxis.setLabelCount(5, false);

        if (property.logX) {
            set.setHighLightColor(Color.RED);
            set.setHighlightLineWidth(1f);

        } else {
            set.setHighlightEnabled(false);
        }

        // The readout shows dashes until a point is tapped, and the row is made visible only in
        // this mode.
        if (property.logX) {
            tv_x.setText(property.xAxisProp.name + " : --- " + property.xAxisProp.unit);
            tv_y.setText(property.yAxisProp.name + " : --- " + property.yAxisProp.unit);
            tv_x.setVisibility(View.VISIBLE);
            tv_y.setVisibility(View.VISIBLE);
            row2.setVisibility(View.VISIBLE);

            // Replaces any listener set by an earlier call; e.g. tapping an entry at x 0.0047, y
            // 1.5 with two decimals on each axis shows 4.70m and 1.50, each followed directly by
            // its unit.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    Log.d(TAG, "onValueSelected: " + e.getX() + "," + e.getY());
                    tv_x.setText(property.xAxisProp.name + " : " + NumberFormatter.formatSi(e.getX(), property.xAxisProp.decimals) + property.xAxisProp.unit);
                    tv_y.setText(property.yAxisProp.name + " : " + NumberFormatter.formatFixed(e.getY(), property.yAxisProp.decimals) + property.yAxisProp.unit);
                }

                @Override
                public void onNothingSelected() {
                    tv_x.setText(property.xAxisProp.name + " : --- " + property.xAxisProp.unit);
                    tv_y.setText(property.yAxisProp.name + " : --- " + property.yAxisProp.unit);
                }
            });
        } else {
            row2.setVisibility(View.GONE);
            tv_x.setVisibility(View.GONE);
            tv_y.setVisibility(View.GONE);
        }
    }

    /**
     * Expects each Entry's x to be a log10 exponent, so a point at x 2 stands for the linear value
     * 100; the axis range here comes from minSpan and maxSpan, not from the data.
     */
    public void show_log(Context context, Activity activity, ArrayList value, LinePropery property) {
        ArrayList lineDataSet = new ArrayList<>();
        int bg_color = ThemeUtils.adjustColorForDarkMode(activity, ContextCompat.getColor(context, R.color.chart_bg));

        tvTitle.setText(property.title);
        tvFooter.setText(property.yLabel);
        tvDesc.setText(property.description);
        tvTitle.setVisibility(property.title.length() != 0 ? View.VISIBLE : View.GONE);
        tvFooter.setVisibility(property.yLabel.length() != 0 ? View.VISIBLE : View.GONE);
        tvDesc.setVisibility(property.description.length() != 0 ? View.VISIBLE : View.GONE);

        row0.setBackgroundColor(bg_color);
        row1.setBackgroundColor(bg_color);
        row2.setBackgroundColor(bg_color);
        tvTitle.setBackgroundColor(bg_color);
        tvFooter.setBackgroundColor(bg_color);
        tvDesc.setBackgroundColor(bg_color);
        tv_x.setBackgroundColor(bg_color);
        tv_y.setBackgroundColor(bg_color);

        LineDataSet set = new LineDataSet(value, property.xLabel);
        set.setValueTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        lineDataSet.add(set);
        LineData data = new LineData(lineDataSet);
        chart.setData(data);
        chart.setBackgroundColor(bg_color);
        chart.setDrawGridBackground(false);
        chart.invalidate();
        chart.setDrawBorders(true);
        chart.setBorderWidth(1f);
        chart.setBorderColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        chart.getDescription().setEnabled(false);


        if (!property.showLegend) {
            chart.getLegend().setEnabled(false);
        }

        set.setLineWidth(2f);
        set.setColor(property.lineColor);
        set.setValueTextSize(15f);
        set.setValueTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        set.setDrawValues(false);
        set.setCircleColor(property.lineColor);
        set.setCircleRadius(3f);
        if (!property.showGridY)
            set.setDrawCircles(false);

        chart.getAxisRight().setEnabled(false);


        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels convert each exponent back with Superscript_10 before SI formatting, so tick 3
        // with lineType 0 reads 1k.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberFormatter.formatSi(Superscript_10(value), property.lineType);
            }
        });

        // Forcing maxSpan - minSpan + 1 labels puts exactly one tick on each whole decade; e.g.
        // minSpan 0 and maxSpan 3 give four ticks labelled 1, 10, 100 and 1k.
        xAxis.setAxisMinimum(property.minSpan);
        xAxis.setAxisMaximum(property.maxSpan);
        xAxis.setLabelCount(property.maxSpan - property.minSpan + 1, true);

        xAxis.setTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));
        chart.getAxisLeft().setTextColor(ThemeUtils.adjustColorForDarkMode(activity, Color.DKGRAY));


        // As in show_linear, logX switches the highlight and readout on; the data points are not
        // rescaled by it.
        if (property.logX) {
            set.setHighLightColor(Color.RED);
            set.setHighlightLineWidth(1f);

        } else {
            set.setHighlightEnabled(false);
        }

        if (property.logX) {
            tv_x.setText(property.xAxisProp.name + " : --- " + property.xAxisProp.unit);
            tv_y.setText(property.yAxisProp.name + " : --- " + property.yAxisProp.unit);
            tv_x.setVisibility(View.VISIBLE);
            tv_y.setVisibility(View.VISIBLE);
            row2.setVisibility(View.VISIBLE);

            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    Log.d(TAG, "onValueSelected: " + e.getX() + "," + e.getY());
                    // The tapped x is converted from exponent to linear value before formatting,
                    // so an entry at x -3 reads 1.00m with two decimals; y is shown unchanged.
                    tv_x.setText(property.xAxisProp.name + " : " + NumberFormatter.formatSi(Superscript_10(e.getX()), property.xAxisProp.decimals) + property.xAxisProp.unit);
                    tv_y.setText(property.yAxisProp.name + " : " + NumberFormatter.formatFixed(e.getY(), property.yAxisProp.decimals) + property.yAxisProp.unit);
                }

                @Override
                public void onNothingSelected() {
                    tv_x.setText(property.xAxisProp.name + " : --- " + property.xAxisProp.unit);
                    tv_y.setText(property.yAxisProp.name + " : --- " + property.yAxisProp.unit);
                }
            });
        } else {
            row2.setVisibility(View.GONE);
            tv_x.setVisibility(View.GONE);
            tv_y.setVisibility(View.GONE);
        }
    }
}
