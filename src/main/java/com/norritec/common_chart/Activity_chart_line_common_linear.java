/*
 * Shows a line chart of data handed over by the calling screen. onCreate sets the layout, requests
 * portrait on screens under 7 inches, binds views and the toolbar, then copies the entry list and
 * a LinePropery from the Intent extras into fields. onResume then calls showChart, which passes
 * those fields to LineChartPainter.show_linear. These fields are the only state shared between
 * onCreate and showChart, and the Android lifecycle runs onCreate before the first onResume.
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

public class Activity_chart_line_common_linear extends MyLangCompat implements View.OnClickListener {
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
    LinePropery lineProperty;

    /**
     * The constructor runs before the Activity is attached, so context only keeps this instance;
     * the empty list and default LinePropery stand until onCreate reads the extras.
     */
    public Activity_chart_line_common_linear() {
        context = this;
        entries = new ArrayList<>();
        secondEntries = new ArrayList<>();
        lineProperty = new LinePropery();
    }

    /**
     * Must run after setContentView, because findViewById searches the layout set there. The views
     * are stored in fields, but showChart does its own lookups and does not read them.
     */
    public void initViews() {
        chartLayout = findViewById(R.id.ll_chart);
        chartAllLayout = findViewById(R.id.ll_chart_all);
        chart = findViewById(R.id.linechart);
        titleView = findViewById(R.id.tv_chart_title);
        readingXView = findViewById(R.id.tv_reading_x);
        readingYView = findViewById(R.id.tv_reading_y);
        xUnitView = findViewById(R.id.tv_x_unit);
        yUnitView = findViewById(R.id.tv_y_unit);
    }

    /**
     * Use chartPainter to draw the entries on a linear chart
     */
    public void showChart() {
        Log.d(tag, "show_chart_ex: ");

        // These locals shadow the fields of the same names, so the painter gets fresh lookups,
        // including ll_reading, which initViews does not bind.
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
        // The Activity is passed as both the context and the second argument, together with the
        // entries and line settings filled in by onCreate.
        chartPainter.show_linear(context, this, entries, lineProperty);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_line_common_linear);
        // Below 7 inches the screen is held in portrait; from 7 inches on the orientation is left
        // free.
        boolean newVersion = (AndroidVersion.getDiagonalInches(this) >= 7.0);
        // Example: a 6.1 inch diagonal fails the >= 7.0 test, so portrait is requested; a 10 inch
        // tablet skips this call and may rotate.
        if (!newVersion) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The cast holds only if the application object is a Myapp; any other class throws
        // ClassCastException here.
        myApp = (Myapp) getApplication();
        setTitle(getString(R.string.chart));

        initViews();

        //toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(R.string.chart);

        ActivityThemeHelper.setupEdgeToEdge(this);


        // The keys "Entry" and "LinePropery" must match the caller's exactly; a missing key
        // returns null and overwrites the constructor default.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // The raw ArrayList does not check element types, so the caller must put in whatever
            // the painter expects.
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

        // Runs on every resume, so coming back to this screen redraws the chart from the same
        // stored entries.
        showChart();
    }
}
