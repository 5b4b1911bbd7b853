/*
 * The change-log dialog of the main screen: shown until OK is pressed once for this version.
 */
package whatsnew;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import changelog.WhatsNewData;

public class WhatsNewManager {
    SharedPreferences prefs;
    int versionCode;

    public WhatsNewManager(Context context) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
    }

    public boolean shouldShow() {
        return prefs.getInt("WhatsNewShown", -1) != versionCode;
    }

    /**
     * The entries of the change log, oldest first.
     */
    public ArrayList getChangeLog(Context context) {
        return (ArrayList) WhatsNewData.load(context);
    }

    public void markShown(Context context) {
        prefs.edit().putInt("WhatsNewShown", versionCode).commit();
    }
}
