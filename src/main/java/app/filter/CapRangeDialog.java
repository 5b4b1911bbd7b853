/*
 * Shows a dialog for entering a lower and an upper capacitance, each as a number plus a unit
 * spinner. init must run first to inflate the layout and wire the spinners, and setListener must
 * be called before a button is pressed. showDialog scales c1 and c2 into display numbers; OK reads
 * both fields back, multiplied by 1E-6, 1E-9 or 1E-12, orders them so c1 is not above c2 and
 * reports OK_RESULT, while Cancel reports CANCEL_RESULT. The caller reads the public c1 and c2
 * after an OK result.
 */
package app.filter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import app.dialog.ResultListener;
import app.util2.AppSetup;

import com.norritec.opamp_tools.R;

import java.util.Locale;

public class CapRangeDialog implements View.OnClickListener {
    public static int CANCEL_RESULT = 1;
    public static int OK_RESULT = 0;
    Context context;
    EditText et_c1;
    EditText et_c2;
    Spinner spn_c1;
    Spinner spn_c2;
    AlertDialog.Builder dlg;
    Activity ac;
    String title;

    /**
     * These hold farads after the read methods run, but hold the scaled display number after the
     * format methods run, until the fields are read back.
     */
    public double c1 = 0,c2=0;
    View v;

    private ResultListener resultListener;

    public void init(Context this_context, Activity this_ac, String title, double C1,double C2)
    {
        this.context = this_context;
        this.ac = this_ac;
        this.title= title;
        this.c1 = C1;
        this.c2 = C2;
        dlg = new AlertDialog.Builder(this_context);
        dlg.setTitle(title);
        v = this_ac.getLayoutInflater().inflate(R.layout.dialog_cap_range, null);
        dlg.setView(v);

        et_c1 = v.findViewById(R.id.et_input1);
        spn_c1 = v.findViewById(R.id.spinner_cap1);
        et_c2 = v.findViewById(R.id.et_input2);
        spn_c2 = v.findViewById(R.id.spinner_cap2);


        // Changing a unit re-reads the field, so c1 follows the entered number in the newly chosen
        // unit.
        spn_c1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                readLowValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spn_c2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                readHighValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public void showDialog()
    {
        formatValues();
        // The empty handler only makes the builder create the button; its click is replaced after
        // show(), because getButton returns the button only once the dialog is shown, so that the
        // values can be read before dismissing.
        dlg.setPositiveButton(context.getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dlg.setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = dlg.create();
        // Not cancelable, so back or outside taps can't close the dialog without going through a
        // button and its callback.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readLowValue();
                readHighValue();
                // A reversed entry is swapped, e.g. 100 nF as the low value and 10 nF as the high
                // value give c1 = 1E-8 and c2 = 1E-7.
                if( c1 > c2 )
                {
                    double temp = c1;
                    c1 = c2;
                    c2 = temp;
                }
                dialog.dismiss();
                //result call back function
                resultListener.onResult("",OK_RESULT);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //result call back function
                resultListener.onResult("",CANCEL_RESULT);
            }
        });
    }

    @Override
    public void onClick(View v) {


    }

    public void formatValues()
    {
        formatLowValue();
        formatHighValue();
    }

    /**
     * Picks a display scale for c2: below 1E-9 it multiplies by 1E12 and uses index 2, below 1E-6
     * it multiplies by 1E9 and uses index 1, otherwise it multiplies by 1E6 and uses index 0. For
     * example, 4.7E-8 becomes 47.000 with index 1. These indices must match the unit table in
     * readHighValue.
     */
    public void formatHighValue() {
        int index=0;
        if( c2 < 1E-9)
        {
            c2*= 1E12;
            index = 2;
        }
        else if( c2 < 1E-6)
        {
            c2*=1E9;
            index = 1;
        }
        else
        {
            c2*=1E6;
            index = 0;
        }

        spn_c2.setSelection(index);
        String s = String.format(Locale.getDefault(),"%.3f",c2);
        et_c2.setText(s + "");
    }

    /**
     * Applies the same scaling as formatHighValue to c1 and the first field.
     */
    public void formatLowValue() {
        int index=0;
        if( c1 < 1E-9)
        {
            c1*= 1E12;
            index = 2;
        }
        else if( c1 < 1E-6)
        {
            c1*=1E9;
            index = 1;
        }
        else
        {
            c1*=1E6;
            index = 0;
        }

        spn_c1.setSelection(index);
        String s = String.format(Locale.getDefault(),"%.3f",c1);
        et_c1.setText(s + "");
    }

    /**
     * Parses the second field and multiplies it by the unit at the spinner's position, e.g. 2.2
     * with index 1 gives 2.2E-9; the unit array order must match the indices set in
     * formatHighValue.
     */
    public double readHighValue() {
        int index = spn_c2.getSelectedItemPosition();
        double unit[] = { 1E-6, 1E-9, 1E-12 };
        String s = et_c2.getText().toString().trim();
        c2 = AppSetup.parse(s,1.0);
        c2 *= unit[index];
        return c2;
    }

    /**
     * Works like readHighValue on the first field and spinner, updating c1.
     */
    public double readLowValue() {
        int index = spn_c1.getSelectedItemPosition();
        double unit[] = { 1E-6, 1E-9, 1E-12 };
        String s = et_c1.getText().toString().trim();
        c1 = AppSetup.parse(s,1.0);
        c1 *= unit[index];
        return c1;
    }

    public void setListener(ResultListener listener) {
        resultListener = listener;
    }
}
