/*
 * Stand-in for MPAndroidChart (not served by any registry): the data of a combined chart, a
 * scatter part (B) drawn under a line part (A).
 */
package x0;

import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public class i_2 extends b_2 {
    private k_2 lineData;
    private o_2 scatterData;

    public void A(k_2 data) {
        lineData = data;
    }

    public void B(o_2 data) {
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
