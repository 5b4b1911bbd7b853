package adsdata;

import com.norritec.opamp_tools.R;

/**
 * Layout of the ads wall.
 */
public abstract class LayoutIds {
    public static final int adsWall = R.layout.activity_ads_wall;
}
