/*
 * Maps the file pickers' view names to view ids found with findViewById. The lower-case fields
 * point to fm_ ids, and the upper-case fields point to saf_ ids. messageText is the one exception,
 * using the generic tv_msg id. Both sets have up, sort, filter and name controls, but each field
 * resolves to its own id, so code using one set cannot find views through the other. A renamed id
 * in a layout has to be renamed here too, or that lookup returns null.
 */
package app.filebrowser;

import com.norritec.opamp_tools.R;

/**
 * Views of the file pickers.
 */
public abstract class ViewIds
{
    public static final int bottomPanel = R.id.fm_bottom;
    public static final int pathDisplay = R.id.fm_path;
    public static final int upButton = R.id.fm_up;
    public static final int locationSpinner = R.id.fm_location;
    public static final int sortIconButton = R.id.fm_sort_icon;
    public static final int sortSpinner = R.id.fm_sort;
    public static final int sortToggle = R.id.fm_sort_toggle;
    public static final int sortDirectionButton = R.id.fm_sort_direction;
    public static final int fileList = R.id.fm_list;
    public static final int filterLabel = R.id.fm_filter_label;
    public static final int filterButton = R.id.fm_filter;
    public static final int fileNameInput = R.id.fm_name;
    public static final int okButton = R.id.fm_ok;
    /**
     * These three ids are the views of a single file row.
     */
    public static final int fileIcon = R.id.fm_icon;
    public static final int fileName = R.id.fm_file_name;
    public static final int fileDetails = R.id.fm_details;
    public static final int renameInput = R.id.fm_rename_input;
    /**
     * The only id here without an fm_ or saf_ prefix.
     */
    public static final int messageText = R.id.tv_msg;
    /**
     * These are menu item ids, compared with the chosen item rather than looked up in a layout.
     */
    public static final int menuRename = R.id.fm_menu_rename;
    public static final int menuDelete = R.id.fm_menu_delete;
    public static final int menuOpen = R.id.fm_menu_open;
    public static final int menuDeleteAll = R.id.fm_menu_delete_all;
    /**
     * The upper-case fields from here on are saf_ ids.
     */
    public static final int LAYOUT = R.id.saf_layout;
    public static final int TREE_URI_TEXT = R.id.saf_tree_uri;
    public static final int PATH_TEXT = R.id.saf_path;
    public static final int UP_BUTTON = R.id.saf_up;
    public static final int LIST_VIEW = R.id.saf_list;
    public static final int DROPDOWN_BUTTON = R.id.saf_dropdown;
    public static final int SORT_TOGGLE = R.id.saf_sort_toggle;
    public static final int SORT_SPINNER = R.id.saf_sort_spinner;
    public static final int SORT_ICON_BUTTON = R.id.saf_sort_icon;
    public static final int HINT_LABEL = R.id.saf_hint;
    public static final int NAME_EDIT = R.id.saf_name;
    public static final int SAVE_BUTTON = R.id.saf_save;
    public static final int FILTER_BUTTON = R.id.saf_filter;
    public static final int NAME_ROW = R.id.saf_name_row;
}
