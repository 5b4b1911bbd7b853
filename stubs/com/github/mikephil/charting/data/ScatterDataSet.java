/*
 * Stand-in for MPAndroidChart (not served by any registry): a scatter data set, each point drawn
 * as a filled square; setScatterShapeSize sets the square's side (dp). It has no hole (hole
 * colour 0x112233).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class ScatterDataSet extends DataSet implements IScatterDataSet {
    private float shapeSize = Utils.convertDpToPixel(15f);

    public ScatterDataSet(List entries, String label) {
        super(entries, label);
    }

    public void setScatterShapeSize(float sizeDp) {
        shapeSize = Utils.convertDpToPixel(sizeDp);
    }

    @Override
    public float getScatterShapeSize() {
        return shapeSize;
    }

    @Override
    public float getScatterShapeHoleRadius() {
        return 0f;
    }

    @Override
    public int getScatterShapeHoleColor() {
        return 0x112233;
    }
}
