/*
 * Shows a non-cancelable prompt, its message taken from a string resource id, that either sends
 * the user to this app's system settings page or dismisses itself.
 */
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norritec.opamp_tools.R;

/**
 * SettingsDialogHelper encapsulates application settings AlertDialogs.
 */
public abstract class SettingsDialogHelper {

    /**
     * context builds the dialog and supplies its strings, while activity supplies the package name
     * and starts the settings screen, so both are needed.
     */
    public static void showAppSettingsDialog(final Context context, final Activity activity, int messageResId) {
        AlertDialog.Builder setting_builder = new AlertDialog.Builder(context);
        setting_builder.setIcon(R.drawable.ic_launcher);
        setting_builder.setMessage(context.getString(messageResId));
        setting_builder.setPositiveButton(context.getString(R.string.SETTING),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The package URI targets this app's own details screen;
                        // FLAG_ACTIVITY_NEW_TASK opens it in its own task.
                        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(i);
                    }
                });
        setting_builder.setNegativeButton(
                context.getResources().getString(R.string.NOT_NOW),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        setting_builder.setCancelable(false);
        setting_builder.create().show();
    }
}
