/*
 * Stand-in for MPAndroidChart (not served by any registry): told when a tap selects a point
 * (onValueSelected) or clears the selection (onNothingSelected).
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
