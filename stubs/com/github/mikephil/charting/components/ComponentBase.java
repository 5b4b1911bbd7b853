/*
 * Stand-in for MPAndroidChart (not served by any registry): what the parts of a chart share:
 * shown or not (g), text colour (h), text size, and c, the gap between an axis and its labels.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    public boolean enabled = true;
    public int textColor = Color.BLACK;
    public float textSize = Utils.convertDpToPixel(10f);
    protected float c = Utils.convertDpToPixel(5f);

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public void h(int color) {
        textColor = color;
    }

    public float gap() {
        return c;
    }
}
