/*
 * Stand-in for MPAndroidChart (not served by any registry): the base of the x and y axes.
 * setAxisMinimum and setAxisMaximum fix the lowest and highest value shown, setLabelCount the
 * number of labels (forced: exactly that many, evenly spaced; else about that many at round
 * steps), setValueFormatter the label formatter.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    boolean hasMin, hasMax, forceLabels;
    float min, max;
    int labelCount = 6;
    ValueFormatter formatter;

    public void setAxisMinimum(float value) {
        hasMin = true;
        min = value;
    }

    public void setAxisMaximum(float value) {
        hasMax = true;
        max = value;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** The range [lo, hi] the data spans, narrowed or widened by setAxisMinimum and setAxisMaximum. */
    public float lowest(float lo) {
        return hasMin ? min : lo;
    }

    public float highest(float hi) {
        return hasMax ? max : hi;
    }

    /** Label positions between lo and hi. */
    public List<Float> labelValues(float lo, float hi) {
        List<Float> values = new ArrayList<>();
        double step = (hi - lo) / (labelCount - 1);
        if (forceLabels) {
            for (int i = 0; i < labelCount; i++) values.add((float) (lo + i * step));
            return values;
        }
        double unit = Math.pow(10, Math.floor(Math.log10(step)));
        double r = step / unit;
        step = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * unit;
        for (double v = Math.ceil(lo / step) * step; v <= hi + step * 1e-6; v += step) values.add((float) v);
        return values;
    }

    public String label(float value, float step) {
        if (formatter != null) return formatter.getFormattedValue(value);
        int decimals = Math.max(0, (int) Math.ceil(-Math.log10(Math.abs(step))));
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }
}
