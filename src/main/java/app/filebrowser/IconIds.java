/*
 * Maps the file pickers' icon names to drawable resource ids, so picker code names these constants
 * instead of R directly. The sort icons have two sets of names: the lower-case sortX fields and
 * the upper-case SORT_X fields resolve to the same drawables, with SORT_EXT matching sortType.
 * Changing one drawable therefore needs both fields updated to keep them in step.
 */
package app.filebrowser;

import com.norritec.opamp_tools.R;

/**
 * Icons of the file pickers.
 */
public abstract class IconIds
{
    /**
     * File-type icons, from folder down to zip, are one per kind of entry.
     */
    public static final int folder = R.drawable.fm_folder;
    public static final int file = R.drawable.fm_file;
    public static final int text = R.drawable.fm_text;
    public static final int image = R.drawable.fm_image;
    public static final int csv = R.drawable.fm_csv;
    public static final int tsv = R.drawable.fm_tsv;
    public static final int json = R.drawable.fm_json;
    public static final int gpx = R.drawable.fm_gpx;
    public static final int kml = R.drawable.fm_kml;
    public static final int nmea = R.drawable.fm_nmea;
    public static final int audio = R.drawable.fm_audio;
    public static final int video = R.drawable.fm_video;
    public static final int pdf = R.drawable.fm_pdf;
    public static final int database = R.drawable.fm_database;
    public static final int zip = R.drawable.fm_zip;
    /**
     * These are toolbar and menu icons, not file kinds.
     */
    public static final int icDeleteAll = R.drawable.fm_delete_all;
    public static final int sortName = R.drawable.fm_sort_name;
    public static final int sortDate = R.drawable.fm_sort_date;
    public static final int sortSize = R.drawable.fm_sort_size;
    public static final int sortType = R.drawable.fm_sort_type;
    public static final int sortAscending = R.drawable.fm_sort_asc;
    public static final int sortDescending = R.drawable.fm_sort_desc;
    /**
     * Uses the app's launcher icon, not an fm_ drawable.
     */
    public static final int DEFAULT = R.drawable.ic_launcher;
    public static final int SORT_ASC = R.drawable.fm_sort_asc;
    public static final int SORT_DESC = R.drawable.fm_sort_desc;
    public static final int SORT_NAME = R.drawable.fm_sort_name;
    public static final int SORT_EXT = R.drawable.fm_sort_type;
    public static final int SORT_SIZE = R.drawable.fm_sort_size;
    public static final int SORT_DATE = R.drawable.fm_sort_date;
}
