/*
 * Stand-in for MPAndroidChart (not served by any registry): what every set of points shares, its
 * entries, legend label, colour, value labels and touch highlight. Value text size and highlight
 * line width are set in dp.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {
    public final List<Entry> entries = new ArrayList<>();
    public final String label;
    public int color = Color.rgb(140, 234, 255);
    public boolean drawValues = true;
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = Utils.convertDpToPixel(9f);
    public int highlightColor = Color.rgb(255, 187, 115);
    public boolean highlightEnabled = true;
    public float highlightLineWidth = Utils.convertDpToPixel(0.5f);

    public DataSet(List entries, String label) {
        if (entries != null) {
            for (Object e : entries) this.entries.add((Entry) e);
        }
        this.label = label == null ? "" : label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = Utils.convertDpToPixel(sizeDp);
    }

    public void setHighLightColor(int color) {
        highlightColor = color;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setHighlightLineWidth(float widthDp) {
        highlightLineWidth = Utils.convertDpToPixel(widthDp);
    }
}
