/*
 * Layouts of the more-apps screen.
 */
package moreapp;

import com.norritec.opamp_tools.R;

public abstract class LayoutIds {
    public static final int activity_moreapp = R.layout.activity_moreapp;
    public static final int row_moreapp = R.layout.row_moreapp;
}
