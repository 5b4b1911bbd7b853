/*
 * Stand-in for MPAndroidChart (not served by any registry): scatter chart data, a list of
 * scatter data sets (ScatterDataSet).
 */
package com.github.mikephil.charting.data;

public class ScatterData extends BarLineScatterCandleBubbleData {
}
