/*
 * Edits an inductance in a dialog that shows the number scaled into one of five spinner units,
 * with multipliers from 1 down to 1e-12. init keeps the value and builds the view. show formats
 * the value into the field and spinner, opens the dialog and reports OK or Cancel to the
 * ResultListener. The step buttons take the entry, nudge it slightly, round it to the adjacent
 * inductor series value through UnitFormat, log the values and redisplay the result.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.norritec.opamp_tools.R;

import app.calc2.UnitFormat;
import app.util2.AppSetup;

import java.util.Locale;

public class InductorDialog implements View.OnClickListener
{
    /**
     * Log tag for the debug output of the step methods.
     */
    public static String logTag = "EECAL";
    public static int resultOk = 0;
    public static int resultCancel = 1;
    Context context;
    Activity activity;
    String title;
    double value;
    AlertDialog.Builder builder;
    View view;
    private ResultListener listener;
    EditText input;
    int unitIndex = 0;
    Spinner unitSpinner;

    Button decButton, incButton;

    // entered value shifted by a small step, converted to base units
    private double getSteppedValue(boolean increase) {
        // unitMul[i] belongs to spinner position i, and this order must match the indexes
        // update_display sets.
        double[] unitMul = {1.0, 1e-3, 1e-6, 1e-9, 1e-12};
        int unit = unitSpinner.getSelectedItemPosition();
        double val = AppSetup.parse(input.getText().toString().trim(), 1.0);
        // The nudge is applied in the displayed unit: 10.000 at position 2 with decrease gives
        // (10.000 - 0.00001) * 1e-6 = 9.99999e-6.
        double step = increase ? 1e-5 : -1e-5;
        return (val + step) * unitMul[unit];
    }

    /**
     * Must be called before show, which uses what buildView creates.
     */
    public void init(Context context, Activity activity, String title, double value)
    {
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.value = value;
        buildView();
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

        // The back key and outside touches are ignored, so only the buttons close the dialog.
        dialog.setCancelable(false);

        // getButton returns the buttons only after show. Their replaced click listeners skip the
        // automatic dismiss, so each handler dismisses the dialog and then calls the listener,
        // which has to be set by then.
        dialog.show();

        //OK Button click
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                readValue();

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
                listener.onResult("", resultCancel);
            }
        });

    }

    /**
     * Chooses the unit with the largest multiplier in which the number is at least 1 and rescales
     * value in place. For example, 3.3e-4 becomes 330.000 at index 2, and zero or negative values
     * land at index 4.
     */
    public void update_display()
    {
        int unitIndex;
        if (value < 1e-9 )
        {
            value *= 1e12;
            unitIndex = 4;
        }
        else if (value < 1e-6)
        {
            value *= 1e9;
            unitIndex = 3;
        } else if (value < 1e-3)
        {
            value *= 1e6;
            unitIndex = 2;
        } else if (value < 1)
        {
            value *= 1e3;
            unitIndex = 1;
        }
        else
        {
            unitIndex = 0;
        }
        unitSpinner.setSelection(unitIndex);
        String str = "" + String.format( Locale.getDefault(), "%.3f", value);
        input.setText(str);
    }

    /**
     * Returns base units; for example, 330.000 at position 2 gives 3.3e-4.
     */
    public double readValue() {
        double[] unitMul = {1.0, 1e-3, 1e-6, 1e-9, 1e-12};
        int unit = unitSpinner.getSelectedItemPosition();
        double val = AppSetup.parse(input.getText().toString().trim(), 1.0);
        return val * unitMul[unit];
    }

    public void buildView() {
        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_ind, null);
        builder.setView(view);

        input = view.findViewById(R.id.et_input);
        unitSpinner = view.findViewById(R.id.spinner_ind);
        incButton = view.findViewById(R.id.btn_L_inc);
        decButton = view.findViewById(R.id.btn_L_dec);
        incButton.setOnClickListener(this);
        decButton.setOnClickListener(this);
    }

    /**
     * Logs the nudged value, rounds it down to the inductor series, logs the stored result and
     * shows it in a newly chosen unit.
     */
    public void decrease() {
        double cur = getSteppedValue(false);
        Log.d(logTag, "onBtnInd_inc_click: cur ind =" + cur + " H");

        double next = UnitFormat.roundDownInductorSeries(cur);
        value = next;
        Log.d(logTag, "onBtnInd_inc_click: prev ind =" + value + " H");

        update_display();
    }

    public void increase() {
        double cur = getSteppedValue(true);
        Log.d(logTag, "onBtnInd_inc_click: cur ind =" + cur + " H");

        double next = UnitFormat.roundUpInductorSeries(cur);
        value = next;
        Log.d(logTag, "onBtnInd_inc_click: next ind =" + value + " H");

        update_display();
    }

    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }

    /**
     * Both step buttons reach this method through the click listener registered in buildView.
     */
    @Override
    public void onClick(View v) {
        if (v == incButton) increase();
        if (v == decButton) decrease();
    }
}
