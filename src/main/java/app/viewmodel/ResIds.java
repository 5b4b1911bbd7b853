/*
 * Exposes the view id resource as a constant for this package.
 */
package app.viewmodel;

import com.norritec.opamp_tools.R;

public abstract class ResIds {
    public static final int viewId = R.id.view;
}
