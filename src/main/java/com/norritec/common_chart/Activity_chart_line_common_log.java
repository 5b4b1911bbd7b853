/*
 * Shows a line chart drawn by LineChartPainter.show_log from an entry list and a LinePropery that
 * arrive in the Intent extras. onCreate sets the layout, keeps small screens in portrait, binds
 * views and the toolbar, and stores the extras in fields. onResume then calls showChart, which
 * builds a painter from freshly looked-up views and hands it those fields. Apart from its layout,
 * the extra layout fields and the painter method it calls, the flow is the same as in the linear
 * chart activity.
 */
package com.norritec.common_chart;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.AndroidVersion;
import app.util2.ActivityThemeHelper;
import app.chart2.LineChartPainter;

import java.util.ArrayList;

public class Activity_chart_line_common_log extends MyLangCompat implements View.OnClickListener {
    Context context;
    final String tag = "EECAL";
    Myapp myApp;
    ArrayList entries;
    ArrayList secondEntries;

    //vars for chart
    LineChart chart;
    TextView titleView;
    TextView readingXView;
    TextView readingYView;
    TextView yUnitView;
    TextView xUnitView;
    LinearLayout chartLayout;
    LinearLayout chartAllLayout;
    LinearLayout readingLayout;
    LinearLayout chart1Layout;
    LinePropery lineProperty;

    /**
     * At construction the Activity has no window yet, so context simply holds this instance, and
     * the empty list and default LinePropery serve only until onCreate replaces them.
     */
    public Activity_chart_line_common_log() {
        context = this;
        entries = new ArrayList<>();
        secondEntries = new ArrayList<>();
        lineProperty = new LinePropery();
    }

    /**
     * Depends on setContentView having already run in onCreate; called earlier, every lookup would
     * return null.
     */
    public void initViews() {
        chartLayout = findViewById(R.id.ll_chart);
        chartAllLayout = findViewById(R.id.ll_chart_all);
        readingLayout = findViewById(R.id.ll_reading);
        chart1Layout = findViewById(R.id.ll_chart1);

        chart = findViewById(R.id.linechart);
        titleView = findViewById(R.id.tv_chart_title);
        readingXView = findViewById(R.id.tv_reading_x);
        readingYView = findViewById(R.id.tv_reading_y);
        xUnitView = findViewById(R.id.tv_x_unit);
        yUnitView = findViewById(R.id.tv_y_unit);

    }

    /**
     * Use chartPainter to draw the entries on a logarithmic chart
     */
    public void showChart() {
        Log.d(tag, "show_chart_ex: ");

        // These locals hide the fields bound in initViews, so each draw repeats the lookups
        // instead of reusing the stored views.
        LineChart chart = findViewById(R.id.linechart);
        TextView titleView = findViewById(R.id.tv_chart_title);
        TextView yUnitView = findViewById(R.id.tv_y_unit);
        TextView xUnitView = findViewById(R.id.tv_x_unit);
        LinearLayout chartLayout = findViewById(R.id.ll_chart);
        LinearLayout chartAllLayout = findViewById(R.id.ll_chart_all);
        LinearLayout readingLayout = findViewById(R.id.ll_reading);
        TextView readingXView = findViewById(R.id.tv_reading_x);
        TextView readingYView = findViewById(R.id.tv_reading_y);


        LineChartPainter chartPainter = new LineChartPainter(chart, titleView, yUnitView, xUnitView, chartLayout, chartAllLayout, readingLayout, readingXView, readingYView);
        // The painter gets the entry list and line settings read in onCreate, with this Activity
        // passed twice, once as context.
        chartPainter.show_log(context, this, entries, lineProperty);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_line_common_log);
        // Below 7 inches the screen is held in portrait; from 7 inches on the orientation is left
        // free.
        boolean newVersion = (AndroidVersion.getDiagonalInches(this) >= 7.0);
        // For instance, a device measuring 5.5 inches diagonally is below 7.0 and gets locked to
        // portrait, while an 8 inch tablet keeps free rotation.
        if (!newVersion) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Fails with ClassCastException unless the running application object is a Myapp.
        myApp = (Myapp) getApplication();
        setTitle(getString(R.string.chart));

        initViews();

        //toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(R.string.chart);

        ActivityThemeHelper.setupEdgeToEdge(this);


        // Both keys must be spelled exactly as the sender wrote them; an absent key yields null,
        // which replaces the default set in the constructor.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // Read into a raw ArrayList, so the element type is not checked at this point.
            entries = bd.getParcelableArrayList("Entry");
            lineProperty = bd.getParcelable("LinePropery");
        } else {
            Log.e(tag, "Activity_chart_line_common : bundle = null");
            // finish() in onCreate skips onStart and onResume, so no chart is drawn.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Triggered on every return to the foreground, so the chart is rebuilt each time from the
        // stored entries.
        showChart();

    }
}
