/*
 * Shows two modal AlertDialogs: a plain message with an OK button, and an upgrade prompt whose
 * positive button opens Activity_about. Both are built and shown at once, so the context passed in
 * must be able to host a dialog, and both are non-cancelable, so only their buttons close them.
 */
package app.util2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norritec.act_about.Activity_about;
import com.norritec.opamp_tools.R;

/**
 * DialogHelper provides reusable AlertDialog helpers.
 */
public abstract class DialogHelper {

    public static void showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder abuilder = new AlertDialog.Builder(context);
        abuilder.setTitle(title).
                setIcon(R.drawable.ic_launcher).
                setMessage(message).
                setPositiveButton(context.getResources().getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel closes the dialog; since back-press and outside taps are blocked
                        // below, this button is the only way out.
                        dialog.cancel();
                    }
                }).
                setCancelable(false).
                show();
    }

    public static void showGoProDialog(final Context context) {
        String context_str = "", title_str = "", spec;
        title_str = context.getString(R.string.app_name);
        // The message is the suggestion, a blank line, the purchase line, then three dash-prefixed
        // feature lines, each ended with CRLF.
        context_str = context.getString(R.string.lite_5_suggestion_msg) + "\r\n\r\n";
        context_str += context.getString(R.string.like_the_app_purchase) + "\r\n";
        spec = "-" + context.getString(R.string.pro_feature_ads) + "\r\n";
        context_str += spec;
        spec = "-" + context.getString(R.string.pro_feature_no_limitation) + "\r\n";
        context_str += spec;
        spec = "-" + context.getString(R.string.pro_feature_preferred_value) + "\r\n";
        context_str += spec;

        AlertDialog.Builder abuilder = new AlertDialog.Builder(context);
        abuilder.setTitle(title_str).
                setIcon(R.drawable.ic_launcher).
                setMessage(context_str).
                setPositiveButton(context.getString(R.string.GOPRO),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens Activity_about from the given context; as a positive button press,
                        // the dialog closes by itself.
                        Intent intent = new Intent(context, Activity_about.class);
                        context.startActivity(intent);
                    }
                }
        ).
                setNegativeButton(context.getString(R.string.CANCEL),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }
                ).
                setCancelable(false).
                show();
    }
}
