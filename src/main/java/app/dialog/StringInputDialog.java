/*
 * Asks for a line of text in a dialog and keeps it in text, which getValue returns. init stores
 * the starting text and builds the view. show copies text into the field, opens the dialog and
 * reports OK or Cancel to the ResultListener. OK stores the trimmed field contents in text and
 * closes the dialog only when that text is non-empty.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.norritec.opamp_tools.R;

public class StringInputDialog implements View.OnClickListener
{
    public static int resultOk = 0;
    public static int resultCancel = 1;
    Context context;
    Activity activity;
    String title;
    String text;
    StringBuilder buffer;
    AlertDialog.Builder builder;
    View view;
    private ResultListener listener;
    EditText input;

    /**
     * Must precede show, which needs the builder and the input built here.
     */
    public void init(Context context, Activity activity, String title, String text)
    {
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.text = text;
        buffer = new StringBuilder();

        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_input_string, null);
        builder.setView(view);

        input =  view.findViewById(R.id.et_input);
    }

    public void show()
    {
        update_display();
        //positive button
        builder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        //cancel button
        builder.setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();

        // The back key and outside touches are ignored.
        dialog.setCancelable(false);

        // The buttons can be fetched only after show. Their replaced click listeners skip the
        // automatic dismiss, so each handler closes the dialog itself.
        dialog.show();

        //OK Button click
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // text is overwritten before the empty check, so after a rejected press getValue
                // returns an empty string.
                text = input.getText().toString().trim();
                int n = text.length();
                if ( n == 0 )
                {
                    return; //do nothing if no input
                }

                dialog.dismiss();

                listener.onResult("", resultOk);
            }
        });

        //Cancel click
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel leaves text at its last stored value.
                listener.onResult("", resultCancel);
            }
        });

    }

    public void update_display()
    {
        input.setText(text);
    }

    /**
     * Holds the initial text until OK succeeds, and the trimmed entry after that.
     */
    public String getValue()
    {
        return text;
    }

    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {

    }

}
