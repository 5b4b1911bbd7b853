package app.filebrowser;

import com.norritec.opamp_tools.R;

/**
 * Icons of the file pickers.
 */
public abstract class IconIds
{
    public static final int DEFAULT = R.drawable.ic_launcher;
    public static final int SORT_ASC = R.drawable.ic_saf_sort_asc;
    public static final int SORT_DESC = R.drawable.ic_saf_sort_desc;
    public static final int SORT_NAME = R.drawable.ic_saf_sort_name;
    public static final int SORT_EXT = R.drawable.ic_saf_sort_ext;
    public static final int SORT_SIZE = R.drawable.ic_saf_sort_size;
    public static final int SORT_DATE = R.drawable.ic_saf_sort_date;
}
