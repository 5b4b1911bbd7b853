/*
 * Stand-in for MPAndroidChart (not served by any registry): the legend under the chart, a
 * colour square and the label of each data set.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
