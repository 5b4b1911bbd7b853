/*
 * Reads the night-mode bits of the activity's current configuration and derives light or dark
 * display colors from them.
 */
package app.util2;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

public abstract  class ThemeUtils {

    public static boolean isDarkMode(Activity activity) {
        int nightModeFlags = activity.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;

        // An undefined night mode falls through to false, so it is treated as light.
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                Log.d("EECAL", "DarkHelper : dark mode");
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
                Log.d("EECAL", "DarkHelper : ligh mode");
                return false;
        }
        return false;
    }

    public static boolean isLightMode(Activity activity) {
        return !isDarkMode(activity);
    }

    /**
     * In dark mode the alpha byte is kept and each RGB channel is inverted, so 0xFF336699 becomes
     * 0xFFCC9966; in light mode the color is returned unchanged.
     */
    public static int adjustColorForDarkMode(Activity activity, int color) {
        if (isLightMode(activity)) return color;
        int alpha = color & 0xFF000000;
        int rgb = color & 0x00FFFFFF;
        int invertedRGB = 0x00FFFFFF -rgb;
        int result = alpha |invertedRGB;
        Log.d("EECAL", "light color : " + String.format("%08X", color));
        Log.d("EECAL", "dark color : " + String.format("%08X", result));
        return result;
    }
}
