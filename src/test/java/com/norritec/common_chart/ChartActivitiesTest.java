/*
 * Starts each chart activity with entries, a LinePropery and regression points passed through a
 * real Parcel. The test then checks titles, units, reading rows and data set sizes. The linear
 * chart is also drawn to a bitmap, and the log chart is tapped to test its point reading. Taps go
 * through dispatchTouchEvent on the chart view, so they use the chart's own touch handling.
 */
package com.norritec.common_chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.norritec.opamp_tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChartActivitiesTest {

    /**
     * The arguments are read as x, y pairs, so (1, 2, 2, 4) gives the entries (1,2) and (2,4). An
     * odd count makes xy[i + 1] run past the end and throw.
     */
    private static ArrayList<Entry> points(float... xy) {
        ArrayList<Entry> list = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) list.add(new Entry(xy[i], xy[i + 1]));
        return list;
    }

    /** The extras travel through a Parcel, as they do when another screen starts the chart. */
    private static <T extends Activity> T start(Class<T> type, ArrayList<Entry> entries, LinePropery property) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putParcelableArrayListExtra("Entry", entries);
        intent.putExtra("LinePropery", property);
        // Every activity receives the same regression points, (0,1) and (4,9), whether or not it
        // draws them.
        intent.putParcelableArrayListExtra("regresssionLineData", points(0, 1, 4, 9));
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel and reading it back makes Entry and LinePropery go
        // through their Parcelable code. setDataPosition(0) rewinds the parcel so the read starts
        // at the beginning.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(View chart, float x) {
        // Both events use event time 0 and the vertical middle of the chart, so only x selects the
        // point; a down followed by an up forms a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
    }

    @Test
    public void linearChartShowsTitlesAndDrawsItsLine() {
        LinePropery p = new LinePropery();
        p.title = "Gain vs R";
        p.yLabel = "R (ohm)";
        Activity a = start(Activity_chart_line_common_linear.class, points(1, 2, 2, 4, 3, 6), p);
        Chart chart = a.findViewById(R.id.linechart);
        assertEquals("Gain vs R", text(a, R.id.tv_chart_title));
        // The test expects the yLabel text in the tv_x_unit view, while tv_y_unit stays hidden.
        assertEquals("R (ohm)", text(a, R.id.tv_x_unit));
        assertEquals(View.GONE, a.findViewById(R.id.tv_y_unit).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_reading).getVisibility());
        assertEquals(3, chart.getData().getDataSets().get(0).entries.size());
        // Nothing is asserted here; the test passes if drawing onto a bitmap the size of the chart
        // throws no exception.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Log chart: a tap shows the reading of the nearest point, 10^x in SI units; a second tap clears it. */
    @Test
    public void logChartShowsTheReadingOfATouchedPoint() {
        LinePropery p = new LinePropery();
        p.logX = true;
        // With a log x axis spanning 0 to 3, the x value 3 reads as 10^3.
        p.minSpan = 0;
        p.maxSpan = 3;
        p.yAxisProp = new Aaxis_Prop("Gain", "dB", 1);
        Activity_chart_line_common_log a = start(Activity_chart_line_common_log.class, points(0, -3, 1, -3, 2, -6, 3, -20), p);
        // The span has to survive the parcel round trip unchanged.
        assertEquals(3, a.lineProperty.maxSpan);
        assertEquals("Frequency : --- Hz", text(a, R.id.tv_reading_x));
        View chart = a.findViewById(R.id.linechart);
        // Tapping at the right edge selects the last point, (3, -20). Its x gives 10^3 = 1000 Hz,
        // shown as 1.000kHz, and its y is shown as -20.0dB.
        tap(chart, chart.getWidth() - 1);
        assertEquals("Frequency : 1.000kHz", text(a, R.id.tv_reading_x));
        assertEquals("Gain : -20.0dB", text(a, R.id.tv_reading_y));
        // A second tap at the same spot clears the reading back to the placeholder.
        tap(chart, chart.getWidth() - 1);
        assertEquals("Gain : --- dB", text(a, R.id.tv_reading_y));
    }

    @Test
    public void scatterChartCarriesPointsAndRegressionLine() {
        LinePropery p = new LinePropery();
        p.title = "Fit";
        Activity a = start(Activity_chart_scatter_line_combine.class, points(0, 1, 1, 3, 2, 5, 4, 9), p);
        Chart chart = a.findViewById(R.id.combineChart);
        assertEquals("Fit", text(a, R.id.tv_chart_title));
        // There are two data sets: the four scattered points first, then the regression line built
        // from the regresssionLineData extra.
        assertEquals(2, chart.getData().getDataSets().size());
        assertEquals(4, chart.getData().getDataSets().get(0).entries.size());
        assertEquals(View.GONE, a.findViewById(R.id.ll_reading).getVisibility());
    }
}
