package app.filebrowser;

import com.norritec.opamp_tools.R;

/**
 * Layouts of the file pickers.
 */
public abstract class LayoutIds
{
    public static final int MAIN = R.layout.activity_saf_fm;
}
