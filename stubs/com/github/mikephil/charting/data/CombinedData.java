/*
 * Stand-in for MPAndroidChart (not served by any registry): the data of a combined chart, a
 * scatter part drawn under a line part, each given by its setData.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData {
    private LineData lineData;
    private ScatterData scatterData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(ScatterData data) {
        scatterData = data;
    }

    @Override
    public List<DataSet> getDataSets() {
        List<DataSet> all = new ArrayList<>(sets);
        if (scatterData != null) all.addAll(scatterData.getDataSets());
        if (lineData != null) all.addAll(lineData.getDataSets());
        return all;
    }
}
