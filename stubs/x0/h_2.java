/*
 * Stand-in for MPAndroidChart (not served by any registry): the data of a chart, a list of data
 * sets; a() adds one.
 */
package x0;

import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    protected final List<DataSet> sets = new ArrayList<>();

    public h_2() {
    }

    public h_2(List sets) {
        for (Object s : sets) this.sets.add((DataSet) s);
    }

    public void a(DataSet set) {
        sets.add(set);
    }

    public List<DataSet> getDataSets() {
        return sets;
    }
}
