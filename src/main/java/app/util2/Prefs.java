/*
 * Reads and writes app state in the private "pref" SharedPreferences file: the rated flag, the
 * launch counter used by the rate reminder in AppSetup, an app info bit field, generic int values
 * and the series choice for each component type. Every setter uses commit, so the write is
 * synchronous and finished when the call returns.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Prefs wraps SharedPreferences accessors used across the app.
 */
public abstract class Prefs {

    public static boolean isRated(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getBoolean("RateApp", false);
    }

    public static void setRated(Context context, boolean value) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        pref.edit().putBoolean("RateApp", value).commit();
    }

    public static int getLaunchCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Defaults to 1, so a fresh install starts the rate-reminder count at 1, which
        // AppSetup.shouldShowRateDialog treats as a launch to skip.
        return pref.getInt("LaunchCount", 1);
    }

    public static void setLaunchCount(Context context, int count) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        pref.edit().putInt("LaunchCount", count).commit();
    }

    public static void setAppInfo(Context context, int infoBits) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        pref.edit().putInt("app_info", infoBits).commit();
    }

    public static int getAppInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored.
        return pref.getInt("app_info", 0);
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    public static void setIntPref(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        pref.edit().putInt(key, value).commit();
    }

    public static void setCapTol(Context context, AppSettings.SeriesType tol) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stored as the enum ordinal, e.g. e24 is 3; reordering SeriesType would change what saved
        // values mean, and AppSettings.setCapTol(int) maps this same 0..5 order back.
        editor.putInt("CAP_TOL_V1", tol.ordinal());
        editor.commit();
        Log.d("EECAL", "setCapTol: " + tol.ordinal());
    }

    public static void setIndTol(Context context, AppSettings.SeriesType tol) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Same ordinal encoding as setCapTol, under its own key.
        editor.putInt("IND_TOL_V1", tol.ordinal());
        editor.commit();
        Log.d("EECAL", "setIndTol: " + tol.ordinal());
    }

    public static void setResTol(Context context, AppSettings.SeriesType tol) {
        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("RES_TOL_V1", tol.ordinal());
        editor.commit();
        Log.d("EECAL", "setResTol: " + tol.ordinal());
    }
}
