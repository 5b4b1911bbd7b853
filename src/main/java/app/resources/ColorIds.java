/*
 * Re-exports three color resource ids from R as constants reachable through one holder class.
 */
package app.resources;

import com.norritec.opamp_tools.R;

public abstract class ColorIds {
    public static final int colorToolbarText = R.color.colorToolbarText;
    public static final int colorControlGrey = R.color.colorControlGrey;
    public static final int colorButtonOrange = R.color.colorButtonOrange;
}
