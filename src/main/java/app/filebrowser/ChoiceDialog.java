/*
 * Builds a titled message dialog with a positive button and optional negative and neutral buttons,
 * and reports which one was pressed through a DialogResultListener. Callers must call init before
 * show, because show relies on the builder, activity and texts that init stores. show calls the
 * prepare hook, adds the buttons, and then replaces each button's click handler once the dialog
 * exists.
 */
package app.filebrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public class ChoiceDialog
{
    Context context;
    Activity activity;
    /**
     * An empty button text means that button is not added to the builder; init never sets
     * neutralText.
     */
    String title, message = "", positiveText = "", negativeText = "", neutralText = "";
    /**
     * These are the result codes passed to onDialogResult, and the action string sent with them is
     * always empty.
     */
    public static int resultPositive = 0, resultNegative = 1, resultNeutral = 2;
    TextView messageView;
    AlertDialog.Builder builder;
    View dialogView;
    private DialogResultListener listener;

    public ChoiceDialog()
    {
    }

    public void init(Context context, Activity activity, String title, String message, String positiveText, String negativeText, int iconResId)
    {
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        if (iconResId != 0)
        {
            builder.setIcon(iconResId);
        }
        // The message is shown in the messageText view of the inflated messageDialog layout, which
        // becomes the dialog's content, instead of through builder.setMessage.
        dialogView = activity.getLayoutInflater().inflate(LayoutIds.messageDialog, null);
        messageView = dialogView.findViewById(ViewIds.messageText);
        messageView.setText(message);

        builder.setView(dialogView);
    }

    /**
     * Empty hook that show calls first; a subclass can override it to change fields or the builder
     * before the buttons are added.
     */
    public void prepare()
    {

    }

    public void setListener(DialogResultListener listener)
    {
        this.listener = listener;
    }


    public void show()
    {
        prepare();

        // This no-op listener is replaced below once the dialog has been created.
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        if (negativeText.length() != 0)
        {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
        }
        if (neutralText.length() != 0)
        {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });
        }

        // If the activity is finishing, nothing is shown and the listener is never called.
        if (activity.isFinishing() == false)
        {
            final AlertDialog dialog = builder.create();

            dialog.setCancelable(false);
            dialog.show();

            // Handlers set on the buttons after show replace the dialog's own click handling, so
            // the builder listeners above never run. Each handler dismisses the dialog itself and
            // then notifies the listener, if one is set.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    if (listener != null) listener.onDialogResult("", resultPositive);
                }
            });

            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    if (listener != null) listener.onDialogResult("", resultNegative);
                }
            });
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    if (listener != null) listener.onDialogResult("", resultNeutral);
                }
            });


            // Keeps the button labels in the case given instead of upper-casing them.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setAllCaps(false);
        }
    }

}
