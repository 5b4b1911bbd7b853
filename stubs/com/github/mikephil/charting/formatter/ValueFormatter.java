/*
 * Stand-in for MPAndroidChart (not served by any registry): turns an axis value into its label
 * text; getFormattedValue is the formatting call.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
