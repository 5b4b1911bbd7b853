package app.filebrowser;

/**
 * Holds the string-array resource id in one place so it can be read without importing R.
 */
public abstract class ResourceIds
{
    public static final int resId = R.array.str_cal_filetype;
}
