package adsdata;

import com.norritec.opamp_tools.R;

/**
 * Views of the ads wall: the column the rows are added to, and the close bar.
 */
public abstract class ViewIds {
    public static final int container = R.id.container;
    public static final int bottomBar = R.id.bottomBar;
}
