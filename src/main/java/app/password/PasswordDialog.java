/*
 * Asks for a four-digit code that must equal the current local hour and minute. init builds the
 * view. show opens the dialog, which closes and reports OK to the ResultListener only when the
 * entry matches, and reports Cancel when that button is pressed. onBeforeShow is an empty hook
 * called first in show.
 */
package app.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.norritec.opamp_tools.R;

import app.dialog.ResultListener;

import java.util.Calendar;
import java.util.Locale;

public class PasswordDialog
{
    public static int resultOk = 0;
    public static int resultCancel = 1;
    Context context;
    Activity activity;
    String title;
    AlertDialog.Builder builder;
    View view;
    private ResultListener listener;

    EditText passwordInput;

    /**
     * Kept as a field so the button handlers, which are created after it is assigned, can refer to
     * it.
     */
    AlertDialog dialog;

    final String tag = "bowlpin_alert";

    public void init(Context context, Activity activity, String title)
    {
        this.context = context;
        this.activity = activity;
        this.title = title;

        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_password, null);
        builder.setView(view);

        passwordInput = view.findViewById(R.id.et_password);
    }

    public void show()
    {
        onBeforeShow();
        //positive button
        builder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        //cancel button
        builder.setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        dialog = builder.create();

        // The back key and outside touches are ignored, so only the buttons close the dialog.
        dialog.setCancelable(false);

        // The buttons exist once the dialog is shown. Replacing their click listeners turns off
        // the automatic dismiss, which lets a wrong entry leave the dialog open.
        dialog.show();

        //OK Button click
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // the password is the current time as HHmm; stay open if it does not match
                long now = System.currentTimeMillis();
                // The expected code is computed in the default time zone at the moment OK is
                // pressed. At 09:05 it is 0905, and an entry typed at 09:59 is rejected if OK is
                // pressed at 10:00.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(now);
                int h = cal.get(Calendar.HOUR_OF_DAY);
                int m = cal.get(Calendar.MINUTE);
                String str = String.format(Locale.getDefault(), "%02d%02d", h, m);
                String str2 = passwordInput.getText().toString().trim();
                // A mismatch returns silently: the listener is not called and the dialog stays
                // open.
                if (str2.compareTo(str) != 0) return;

                // correct password, return Ok
                dialog.dismiss();
                listener.onResult("", resultOk);
            }
        });

        //Cancel click
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                listener.onResult("", resultCancel);
            }
        });
    }

    /**
     * Overridable hook that runs before any button is added.
     */
    public void onBeforeShow()
    {

    }

    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }
}
