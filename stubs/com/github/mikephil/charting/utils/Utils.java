/*
 * Stand-in for MPAndroidChart (not served by any registry): dp to pixels with the screen density.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
