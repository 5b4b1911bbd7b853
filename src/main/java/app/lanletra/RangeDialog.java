/*
 * A dialog for entering a minimum and a maximum resistance, each as a number plus a unit spinner
 * whose positions scale by 1, 1e3 and 1e6. setup must be called before showDialog. showDialog
 * shows both values in a fitting unit. OK reads both fields, swaps them so value1 ≤ value2, and
 * reports RESULT_OK to the listener, while Cancel reports RESULT_CANCEL. The caller reads the
 * public value1 and value2 after the result.
 */
package app.lanletra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.norritec.opamp_tools.R;

import app.dialog.ResultListener;
import app.util2.AppSetup;

import java.util.Locale;

public class RangeDialog implements View.OnClickListener {
    /**
     * Result codes passed to the listener's onResult.
     */
    public static int RESULT_OK = 0;
    public static int RESULT_CANCEL = 1;
    Context context;
    Activity activity;
    AlertDialog.Builder dialogBuilder;
    View dialogView;
    String title;
    public double value1;
    EditText edit1;
    Spinner unitSpinner1;
    public double value2;
    EditText edit2;
    Spinner unitSpinner2;
    int unitIndex = 0;
    private ResultListener listener;

    /**
     * Picks the largest unit not above the value and divides value2 in place, e.g. 47000 gives
     * index 1 and text "47.000". Until readValue2 runs again, value2 holds the shown number, not
     * ohms.
     */
    private void refreshValue2() {
        int index;
        if (value2 >= 1e6) {
            index = 2;
            value2 /= 1e6;
        } else if (value2 >= 1e3) {
            index = 1;
            value2 /= 1e3;
        } else {
            index = 0;
        }
        unitSpinner2.setSelection(index);
        edit2.setText("" + String.format(Locale.getDefault(), "%.3f", value2));
    }

    private void refreshValue1() {
        int index;
        if (value1 >= 1e6) {
            index = 2;
            value1 /= 1e6;
        } else if (value1 >= 1e3) {
            index = 1;
            value1 /= 1e3;
        } else {
            index = 0;
        }
        unitSpinner1.setSelection(index);
        edit1.setText("" + String.format(Locale.getDefault(), "%.3f", value1));
    }

    /**
     * Only stores the values and wires the views. Nothing is shown, and the fields stay empty
     * until showDialog calls refreshViews.
     */
    public void setup(Context ctx, final Activity act, String str_title, double val1, double val2) {
        context = ctx;
        activity = act;
        title = str_title;
        value1 = val1;
        value2 = val2;

        this.dialogBuilder = new AlertDialog.Builder(ctx);
        dialogView = act.getLayoutInflater().inflate(R.layout.dialog_res_range, null);
        dialogBuilder.setView(dialogView);

        edit1 = dialogView.findViewById(R.id.et_input1);
        unitSpinner1 = dialogView.findViewById(R.id.spinner_res1);

        edit2 = dialogView.findViewById(R.id.et_input2);
        unitSpinner2 = dialogView.findViewById(R.id.spinner_res2);


        // A unit change rereads the field, so value1 follows the newly selected scale.
        unitSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                readValue1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        unitSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                readValue2();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public void showDialog() {
        refreshViews();
        // This builder listener is empty because the real OK handler is attached after show().
        // getButton returns the button only once the dialog is showing.
        dialogBuilder.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog dialog = dialogBuilder.create();
        // Back and outside taps cannot close it, so only the two buttons end the dialog, and each
        // reports a result.
        dialog.setCancelable(false);
        dialog.show();
        Button buttonPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                readValue1();
                readValue2();

                // Entering 100 k and 10 k gives value1 = 10000 and value2 = 100000, so callers can
                // use the values as min and max directly.
                if (value1 > value2) {
                    double tmp = value1;
                    value1 = value2;
                    value2 = tmp;
                }
                dialog.dismiss();
                // listener must be set before the user presses a button. Setting it after
                // showDialog still works, because it is only read inside the click handlers.
                listener.onResult("", RESULT_OK);
            }
        });

        Button buttonNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        buttonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On cancel, value1 and value2 keep whatever they last held, which may be the
                // scaled display numbers. Callers should ignore them for RESULT_CANCEL.
                dialog.dismiss();
                listener.onResult("", RESULT_CANCEL);
            }
        });

    }

    /**
     * Refresh all views with current data
     */
    public void refreshViews() {
        refreshValue1();
        refreshValue2();
    }

    /**
     * Converts the text plus the unit index into raw units, e.g. "4.7" with index 1 gives 4700.
     * Text that fails to parse falls back to 1 via AppSetup.parse.
     */
    public double readValue2() {
        int index = unitSpinner2.getSelectedItemPosition();
        final double SCALE[] = {1f, 1e3f, 1e6f};
        String sts = edit2.getText().toString().trim();
        double f = AppSetup.parse(sts, 1);
        value2 = f * SCALE[index];
        return value2;
    }


    /**
     * Same conversion as readValue2, but for the first field and spinner.
     */
    public double readValue1() {
        int index = unitSpinner1.getSelectedItemPosition();
        final double SCALE[] = {1f, 1e3f, 1e6f};
        String sts = edit1.getText().toString().trim();
        double f = AppSetup.parse(sts, 1);
        value1 = f * SCALE[index];
        return value1;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

    }
}
