package app.filebrowser;

import com.norritec.opamp_tools.R;

/**
 * Views of the file pickers.
 */
public abstract class ViewIds
{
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
