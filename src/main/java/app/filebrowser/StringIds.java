package app.filebrowser;

import com.norritec.opamp_tools.R;

/**
 * Texts of the file pickers.
 */
public abstract class StringIds
{
    public static final int DELETE_CONFIRM = R.string.saf_delete_confirm;
    public static final int YES = R.string.saf_yes;
    public static final int CANCEL = R.string.CANCEL;
    public static final int LOAD_TITLE = R.string.saf_load;
    public static final int SAVE_TITLE = R.string.fm_SAVE;
    public static final int BROWSE_TITLE = R.string.saf_browse;
}
