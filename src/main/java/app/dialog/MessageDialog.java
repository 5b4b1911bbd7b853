/*
 * Shows a message in an AlertDialog with up to three buttons and reports which one closed it
 * through the ResultListener. init builds the view with the message, title and optional icon and
 * stores the button texts. show always adds the positive button, adds a negative or neutral button
 * only when its text is non-empty, and opens the dialog unless the activity is finishing.
 * onBeforeShow is an empty hook that runs at the start of show.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

public class MessageDialog
{
    /**
     * Result codes sent to the listener: 0 for positive, 1 for negative, 2 for neutral.
     */
    public static int resultPositive = 0;
    public static int resultNegative = 1;
    public static int resultNeutral  = 2;
    Context context;
    Activity activity;
    String title;
    AlertDialog.Builder  builder;
    View view;
    private ResultListener listener;
    String message, positiveText, negativeText, neutralText;
    TextView messageView;

    /**
     * An empty text means no button. init never sets neutralText, so it stays empty unless it is
     * assigned elsewhere.
     */
    public MessageDialog()
    {
        message = positiveText = negativeText = neutralText = "";
    }

    public void init(Context context, Activity activity, String title, String message, String positive_text, String negative_text, int icon)
    {
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.message = message;
        positiveText = positive_text;
        negativeText = negative_text;

        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        // A resource id of 0 means no icon is set.
        if (icon != 0 )
            builder.setIcon(icon);


        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_icon_generic, null);
        messageView = view.findViewById(R.id.tv_msg);
        messageView.setText(message);

        builder.setView(view);
    }

    public void show()
    {
        onBeforeShow();
        //positive button
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        //cancel button
        if ( negativeText.length() != 0 )
        {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }

        if ( neutralText.length() != 0 )
        {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }

        // When the activity is finishing, nothing is created or shown and the listener is never
        // called.
        if (!activity.isFinishing())
        {
            final AlertDialog dialog = builder.create();
            // The back key and outside touches are ignored.
            dialog.setCancelable(false);

            // The buttons can be looked up only after show. Replacing their click listeners turns
            // off the automatic dismiss, so each handler dismisses the dialog itself before
            // reporting its code.
            dialog.show();

            //OK Button click
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();

                    // Without a listener, the button only closes the dialog.
                    if (listener != null) listener.onResult("", resultPositive);
                }
            });

            //Negative Button Click
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();

                    if (listener != null) listener.onResult("", resultNegative);
                }
            });

            //Neutral Button Click
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();

                    if (listener != null) listener.onResult("", resultNeutral);
                }
            });

            // Button texts keep the case they were given instead of the theme's capitalisation.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setAllCaps(false);
        }
    }

    /**
     * Runs first in show, before any button is added; subclasses can override it to adjust the
     * builder or the view.
     */
    public void onBeforeShow()
    {

    }

    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }
}
