/*
 * Stand-in for MPAndroidChart (not served by any registry): what a scatter shape drawer reads
 * from a scatter data set: shape size (px), hole radius (dp) and hole colour.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface IScatterDataSet {
    float getScatterShapeSize();

    float getScatterShapeHoleRadius();

    int getScatterShapeHoleColor();
}
