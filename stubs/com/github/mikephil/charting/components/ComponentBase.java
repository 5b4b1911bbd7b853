/*
 * Stand-in for MPAndroidChart (not served by any registry): what the parts of a chart share:
 * shown or not (setEnabled), text colour (setTextColor), text size, and yOffset, the gap between
 * an axis and its labels.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    public boolean enabled = true;
    public int textColor = Color.BLACK;
    public float textSize = Utils.convertDpToPixel(10f);
    protected float yOffset = Utils.convertDpToPixel(5f);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float gap() {
        return yOffset;
    }
}
