/*
 * Draws a scatter of points together with a regression line on a CombinedChart. onCreate reads
 * three values from the Intent extras into fields: the entry list, a LinePropery and the
 * regression line data. onResume then calls showChart, which passes all three to
 * CombinedChartPainter.show_regression. Unlike the two line chart activities, this one extends
 * AppCompatActivity directly, and it likewise requests portrait on screens under 7 inches.
 */
package com.norritec.common_chart;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.CombinedChart;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.AndroidVersion;
import app.util2.ActivityThemeHelper;
import app.chart2.CombinedChartPainter;

import java.util.ArrayList;

public class Activity_chart_scatter_line_combine extends AppCompatActivity implements View.OnClickListener {
    Context context;
    final String tag = "EECAL";
    Myapp myApp;
    ArrayList entries;
    ArrayList secondEntries;

    //vars for chart
    CombinedChart combinedChart;
    TextView titleView;
    TextView readingXView;
    TextView readingYView;
    TextView yUnitView;
    TextView xUnitView;
    LinearLayout chartLayout;
    LinearLayout chartAllLayout;
    LinePropery lineProperty;
    ArrayList regressionLineData;

    /**
     * Runs before the Activity has a window; the empty lists and default LinePropery are
     * placeholders that onCreate replaces from the extras.
     */
    public Activity_chart_scatter_line_combine() {
        context = this;
        entries = new ArrayList<>();
        secondEntries = new ArrayList<>();
        lineProperty = new LinePropery();
        regressionLineData = new ArrayList<>();
    }

    /**
     * Valid only after setContentView, since the ids, including combineChart, come from the layout
     * set in onCreate.
     */
    public void initViews() {
        chartLayout = findViewById(R.id.ll_chart);
        chartAllLayout = findViewById(R.id.ll_chart_all);
        combinedChart = findViewById(R.id.combineChart);
        titleView = findViewById(R.id.tv_chart_title);
        readingXView = findViewById(R.id.tv_reading_x);
        readingYView = findViewById(R.id.tv_reading_y);
        xUnitView = findViewById(R.id.tv_x_unit);
        yUnitView = findViewById(R.id.tv_y_unit);
    }

    /**
     * Use chartPainter to draw the entries and the regression line on a combined chart
     */
    public void showChart() {
        Log.d(tag, "show_chart_ex: ");

        // These locals shadow the fields with the same names, so the painter receives freshly
        // looked-up views, plus ll_reading, which initViews leaves unbound.
        CombinedChart chart = findViewById(R.id.combineChart);
        TextView titleView = findViewById(R.id.tv_chart_title);
        TextView yUnitView = findViewById(R.id.tv_y_unit);
        TextView xUnitView = findViewById(R.id.tv_x_unit);
        LinearLayout chartLayout = findViewById(R.id.ll_chart);
        LinearLayout chartAllLayout = findViewById(R.id.ll_chart_all);
        LinearLayout readingLayout = findViewById(R.id.ll_reading);
        TextView readingXView = findViewById(R.id.tv_reading_x);
        TextView readingYView = findViewById(R.id.tv_reading_y);


        CombinedChartPainter chartPainter = new CombinedChartPainter(chart, titleView, yUnitView, xUnitView, chartLayout, chartAllLayout, readingLayout, readingXView, readingYView);
        // The regression data is handed to the painter separately from the scatter entries; both
        // lists and lineProperty come from onCreate.
        chartPainter.show_regression(context, this, entries, lineProperty, regressionLineData);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_scatter_line_combine);
        // Below 7 inches the screen is held in portrait; from 7 inches on the orientation is left
        // free.
        boolean newVersion = (AndroidVersion.getDiagonalInches(this) >= 7.0);
        // For example, a 6 inch screen gives false for >= 7.0, so portrait is forced; a 9 inch
        // screen keeps its orientation free.
        if (!newVersion) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The cast requires the application object to be a Myapp; anything else throws
        // ClassCastException.
        myApp = (Myapp) getApplication();
        setTitle(getString(R.string.chart));

        initViews();

        //toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(R.string.chart);

        ActivityThemeHelper.setupEdgeToEdge(this);


        // A missing key returns null and replaces the constructor default, so the sender must use
        // exactly the keys read below.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            entries = bd.getParcelableArrayList("Entry");
            lineProperty = bd.getParcelable("LinePropery");
            // The key is spelled "regresssionLineData" here, and the sender must use that
            // identical spelling or this field becomes null.
            regressionLineData = bd.getParcelableArrayList("regresssionLineData");
        } else {
            Log.e(tag, "Activity_chart_line_common : bundle = null");
            // finish() in onCreate skips onStart and onResume, so no chart is drawn.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, so the scatter and the regression line are redrawn each time
        // from the stored lists.
        showChart();

    }
}
