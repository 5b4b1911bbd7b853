/*
 * Size of the screen's diagonal in inches; the screens lock to portrait below 7 inches.
 */
package app.util2;

import android.app.Activity;
import android.util.DisplayMetrics;

public abstract class AndroidVersion {
    public static double getDiagonalInches(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }
}
