/*
 * Stores a sort mode and an ascending flag in the private "pref" shared preferences file.
 */
package app.filebrowser;

import android.content.Context;

public abstract class SortPreferences
{
    public static boolean isSortAscending(Context context)
    {
        // Defaults to ascending when the value is unset; the getter and setter must use the same
        // key string.
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean("SortingAssending", true);
    }

    public static int getSortMode(Context context)
    {
        // Defaults to mode 0 when the value is unset.
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("SortingPref", 0);
    }


    public static void setSortMode(Context context, int n)
    {
        // commit writes synchronously and returns a success flag, which is not used here.
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("SortingPref", n).commit();
    }

    public static void setSortAscending(Context context, boolean value)
    {
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("SortingAssending", value).commit();
    }
}
