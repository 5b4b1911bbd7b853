/*
 * Stand-in for MPAndroidChart (not served by any registry): maps values to pixels inside the
 * view port, x from left to right, y from bottom to top.
 */
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler port;
    float xMin, xMax, yMin, yMax;

    public Transformer(ViewPortHandler port) {
        this.port = port;
    }

    public void setRanges(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
    }

    public float px(float x) {
        return port.content.left + (x - xMin) / (xMax - xMin) * port.content.width();
    }

    public float py(float y) {
        return port.content.bottom - (y - yMin) / (yMax - yMin) * port.content.height();
    }
}
