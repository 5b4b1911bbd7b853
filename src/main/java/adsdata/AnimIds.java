package adsdata;

import com.norritec.opamp_tools.R;

/**
 * Fade-in played on each row of the ads wall when it changes.
 */
public abstract class AnimIds {
    public static final int fade = R.anim.fade;
}
