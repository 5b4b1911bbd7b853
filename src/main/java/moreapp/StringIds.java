/*
 * Texts of the more-apps screen.
 */
package moreapp;

import com.norritec.opamp_tools.R;

public abstract class StringIds {
    public static final int default_title = R.string.MORE_APP;
    public static final int no_market_app = R.string.CANNOT_LAUNCH_GOOGLE_PLAY;
}
