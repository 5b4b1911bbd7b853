package app.filebrowser;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

public abstract class DarkModeHelper
{
    /**
     * Determine device is in dark mode or light mode
     * @param activity
     * @return         true : dark mode
     *                 false: light mode
     */
    public static boolean isDarkMode(Activity activity)
    {
        boolean result=false;
        // Only the night-mode bits of uiMode are compared; an undefined night mode falls through
        // and counts as light mode.
        switch (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        {
            case Configuration.UI_MODE_NIGHT_YES:
                Log.d("fm_darkhelper", "DarkHelper : dark mode");
                result=true;
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                Log.d("fm_darkhelper", "DarkHelper : ligh mode");
                result=false;
                break;
        }

        return result;
    }
}
