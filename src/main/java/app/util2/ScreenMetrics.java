/*
 * Measures an activity's default display in pixels and in density-independent units and keeps the
 * numbers in package-visible fields.
 */
package app.util2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

/**
 * ScreenMetrics measure the screen size in pixel and dp
 * Usage:
 * 1. Create a new object by ScreenMetrics sm=new ScreenMetrics()
 * 2. Call measureScreen(this)
 * 3. Access the measured variables
 *
 */
public class ScreenMetrics {
    final String logTag = "EECAL";
    /**
     * These fields stay zero until measureScreen runs.
     */
    int widthPx, heightPx;         // screen size in pixels
    float widthDp, heightDp;    // screen size in dp
    float density;

    public void measureScreen(Activity a) {
        Display display =
                a.getWindowManager().
                        getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        density = a.getResources().getDisplayMetrics().density;
        // dp is pixels divided by density: 1080 px at density 2.75 is about 392.7 dp.
        heightDp = outMetrics.heightPixels / density;
        widthDp = outMetrics.widthPixels / density;

        widthPx = outMetrics.widthPixels;
        heightPx = outMetrics.heightPixels;
        Log.v(logTag, "screen size=" + widthPx + " x  " + heightPx + " DP " + widthDp + " x " + heightDp + " density = " + density);
    }
}
