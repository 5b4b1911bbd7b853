/*
 * Shows a one-button alert that cannot be cancelled by the user; its OK button, labelled from
 * StringIds.okButton, only closes it.
 */
package app.filebrowser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class AlertDialogHelper
{
    public static void showAlert (Context c, String strTitle, String strMsg, int icon_res_id)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle( strTitle );
        builder.setMessage( strMsg);
        // Zero means no icon, so the builder keeps its default.
        if (icon_res_id != 0)
        {
            builder.setIcon(icon_res_id);
        }

        builder.setPositiveButton(c.getResources().getString(StringIds.okButton), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        // Back presses and outside taps do not close it; only the OK button does.
        builder.setCancelable(false);
        builder.show();

    }
}
