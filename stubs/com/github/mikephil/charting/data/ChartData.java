/*
 * Stand-in for MPAndroidChart (not served by any registry): the data of a chart, a list of data
 * sets; addDataSet adds one.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData {
    protected final List<DataSet> sets = new ArrayList<>();

    public ChartData() {
    }

    public ChartData(List sets) {
        for (Object s : sets) this.sets.add((DataSet) s);
    }

    public void addDataSet(DataSet set) {
        sets.add(set);
    }

    public List<DataSet> getDataSets() {
        return sets;
    }
}
