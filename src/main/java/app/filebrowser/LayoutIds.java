/*
 * Maps the file pickers' layouts to resource ids. MAIN names activity_saf_fm, a separate layout
 * from activityFileManager.
 */
package app.filebrowser;

import com.norritec.opamp_tools.R;

/**
 * Layouts of the file pickers.
 */
public abstract class LayoutIds
{
    public static final int activityFileManager = R.layout.activity_file_manager;
    public static final int fileRow = R.layout.fm_row;
    public static final int renameDialog = R.layout.fm_rename;
    public static final int messageDialog = R.layout.dialog_icon_generic;
    public static final int MAIN = R.layout.activity_saf_fm;
}
