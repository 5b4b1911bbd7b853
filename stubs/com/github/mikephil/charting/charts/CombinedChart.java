/*
 * Stand-in for MPAndroidChart (not served by any registry): a chart view of combined data (CombinedData): scatter and line sets together.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class CombinedChart extends Chart {
    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
