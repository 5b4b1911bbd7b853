/*
 * Stand-in for MPAndroidChart (not served by any registry): the chart utilities under their
 * short name; e() is dp to pixels.
 */
package f1;

import com.github.mikephil.charting.utils.Utils;

public abstract class h_2 {
    public static float e(float dp) {
        return Utils.convertDpToPixel(dp);
    }
}
