/*
 * Stand-in for MPAndroidChart (not served by any registry): a scatter data set, each point drawn
 * as a filled square; u0 sets the square's side (dp). It has no hole (hole colour 0x112233).
 */
package x0;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class p_2 extends DataSet implements IScatterDataSet {
    private float shapeSize = Utils.convertDpToPixel(15f);

    public p_2(List entries, String label) {
        super(entries, label);
    }

    public void u0(float sizeDp) {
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
