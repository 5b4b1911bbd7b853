/*
 * Holds the x-axis label settings: the axis position (TOP unless setPosition changes it), the
 * label rotation angle (0 degrees), and whether first and last labels avoid clipping (off). The
 * four label size fields start at 1. The constructor sets yOffset to 4 dp, converted to pixels.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class XAxis extends AxisBase {
    public int labelWidth = 1;
    public int labelHeight = 1;
    public int labelRotatedWidth = 1;
    public int labelRotatedHeight = 1;
    protected float labelRotationAngle = 0.0F;
    private boolean avoidFirstLastClipping = false;
    private XAxisPosition position = XAxisPosition.TOP;

    public XAxis() {
        yOffset = Utils.convertDpToPixel(4.0F);
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }

    public enum XAxisPosition {
        TOP,
        BOTTOM,
        BOTH_SIDED,
        TOP_INSIDE,
        BOTTOM_INSIDE
    }
}
