/*
 * Maps the file pickers' texts to string resource ids. Several names share one string: ok and
 * okButton are both OK, cancel and CANCEL are both CANCEL, and save and SAVE_TITLE are both
 * fm_SAVE. The upper-case fields otherwise use saf_ strings, and the lower-case ones use fm_
 * strings.
 */
package app.filebrowser;

import com.norritec.opamp_tools.R;

/**
 * Texts of the file pickers.
 */
public abstract class StringIds
{
    /**
     * Points to the same resource as okButton, so the two always show the same text.
     */
    public static final int ok = R.string.OK;
    public static final int okButton = R.string.OK;
    public static final int cancel = R.string.CANCEL;
    public static final int save = R.string.fm_SAVE;
    public static final int load = R.string.fm_open;
    public static final int titleView = R.string.fm_files;
    public static final int itemsLabel = R.string.fm_items;
    public static final int fileExistsOverwrite = R.string.fm_overwrite;
    public static final int fileNotFound = R.string.fm_not_found;
    public static final int rename = R.string.fm_rename;
    public static final int renameError = R.string.fm_rename_error;
    public static final int renameFailed = R.string.fm_rename_failed;
    public static final int delete = R.string.fm_delete;
    public static final int deleteConfirm = R.string.fm_delete_confirm;
    public static final int deleteFailed = R.string.fm_delete_failed;
    public static final int deleteAllConfirm = R.string.fm_delete_all_confirm;
    /**
     * Reuses the app's SD card message rather than an fm_ string.
     */
    public static final int storageUnavailable = R.string.SDCardNotFound;
    /**
     * Uses saf_delete_confirm, which is a separate string from the lower-case deleteConfirm.
     */
    public static final int DELETE_CONFIRM = R.string.saf_delete_confirm;
    public static final int YES = R.string.saf_yes;
    public static final int CANCEL = R.string.CANCEL;
    public static final int LOAD_TITLE = R.string.saf_load;
    public static final int SAVE_TITLE = R.string.fm_SAVE;
    public static final int BROWSE_TITLE = R.string.saf_browse;
}
