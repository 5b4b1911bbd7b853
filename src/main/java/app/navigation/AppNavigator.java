package app.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.norritec.act_about.Activity_about;
import com.norritec.act_tolerance.Activity_tolerance;
import com.norritec.more_app.Activity_moreapp;
import com.norritec.opamp_tools.R;

import app.util2.DialogHelper;
import app.util2.Prefs;

public abstract class AppNavigator {
    public static void rateApp(Context context) {
        // The market scheme needs a store app to handle it. Without one, startActivity throws and
        // the dialog below is shown.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // The rated flag is set before launch, so it stays set even if launching fails.
            Prefs.setRated(context, true);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showMessageDialog(context, context.getString(R.string.app_name), context.getString(R.string.CANNOT_LAUNCH_GOOGLE_PLAY));
        }
    }

    public static void openMoreApps(Context context) {
        Intent intent = new Intent(context, Activity_moreapp.class);
        Bundle b = new Bundle();
        // Extra keys must match the ones Activity_moreapp reads.
        b.putBoolean("EN_APP", true);
        b.putString("TITLE", "More app from developer");
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * A chooser is used so the user picks the share target each time. EXTRA_TEXT carries the name
     * and a store link.
     */
    public static void shareApp(Context context) {
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        String s = "I would like to recommend you an application \"" + context.getString(R.string.app_name) + "\"\r\n";
        s += " https://play.google.com/store/apps/details?id=" + context.getPackageName();
        myIntent.putExtra(Intent.EXTRA_TEXT, s);
        myIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        myIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(myIntent, "Share"));
    }

    public static void openTolerance(Context context) {
        context.startActivity(new Intent(context, Activity_tolerance.class));
    }

    public static void openAbout(Context context) {
        context.startActivity(new Intent(context, Activity_about.class));
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void openAppSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }
}
