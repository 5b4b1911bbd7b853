/*
 * Stand-in for MPAndroidChart (not served by any registry): the chart's description label. It
 * holds no text, so it only records whether it is shown.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
