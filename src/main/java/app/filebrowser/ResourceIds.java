/*
 * Maps the file-type string array and the file context menu to resource ids.
 */
package app.filebrowser;

import com.norritec.opamp_tools.R;

public abstract class ResourceIds
{
    public static final int fileTypes = R.array.str_cal_filetype;
    public static final int fileContextMenu = R.menu.fm_context;
}
