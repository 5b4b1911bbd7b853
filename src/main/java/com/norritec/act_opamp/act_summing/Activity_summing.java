/*
 * Lets the user edit the resistors and voltages of a four-input summing amplifier and shows every
 * value on its own button. Ten buttons carry their index 0..9 as a tag; a tap opens either a
 * resistor dialog or a numeric dialog, and the OK result goes through updateValue into
 * SummingCircuit, which then supplies the text for every button. Editing any input or resistor
 * puts the circuit in mode 1, while editing Vo (index 9) puts it in mode 0. What each mode
 * computes is left to SummingCircuit.
 */
package com.norritec.act_opamp.act_summing;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.R;

import h4.SummingCircuit;
import app.dialog.ResultListener;
import app.dialog.ResistorDialog;
import app.dialog.DoubleInputDialog;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.DialogHelper;

/* Summing amplifier with four inputs V1..V4 through R1..R4 and feedback resistor Rf */
public class Activity_summing extends MyLangCompat implements View.OnClickListener {
/**
 * Log tag written by both dialog launchers.
 */
final String logTag = "EECAL";
Context context = this;
SummingCircuit summingCircuit;
/**
 * Slot i holds the button whose tag is i, using the index table above button_click.
 */
Button[] buttons = new Button[10];
ImageView circuitImage, equationImage;


    /*
    0   Rf_button
    1   V1_button
    2   V2_button
    3   V3_button
    4   V4_button
    5   R1_button
    6   R2_button
    7   R3_button
    8   R4_button
    9   Vo_button  (mode 0)
     */
    public void button_click(View view) {
        Button button = (Button) view;
        // The tag is the Integer stored by initViews, so only buttons set up there can reach this
        // method.
        final int buttonIndex = (Integer) button.getTag();

        // Tags 0 and 5..8 (Rf, R1..R4) open the resistor dialog; tags 1..4 and 9 (V1..V4, Vo) open
        // the plain number dialog.
        if (buttonIndex == 5 || buttonIndex == 6 || buttonIndex == 7 || buttonIndex == 8 || buttonIndex == 0)
            set_resistor(view);
        else
            set_voltage(view);
    }

    /**
     * Init GUI objects
     */
    public void initViews() {
        // The position of each id fixes that button's index: the i-th id becomes buttons[i] with
        // tag i.
        final int button_ids[] = {R.id.btn_rf, R.id.btn_v1, R.id.btn_v2, R.id.btn_v3, R.id.btn_v4,
                R.id.btn_r1, R.id.btn_r2, R.id.btn_r3, R.id.btn_r4,
                R.id.btn_vo};

        // The bound of 10 must match both the id list and the buttons array, or indexing fails.
        for (int i = 0; i < 10; i++) {
            buttons[i] = findViewById(button_ids[i]);
            buttons[i].setTag(i);
            buttons[i].setOnClickListener(this);
        }
        circuitImage = findViewById(R.id.iv_circuit);
        equationImage = findViewById(R.id.iv_eqn);
    }

    /**
     * Set new value for resistor / voltage / Vo
     *
     * @param vIndex  0: Rf , 1: V1 , 2: V2, 3: V3 , 4: V4 , 5 : R1 , 6: R2 , 7: R3 , 8: R4 , 9: Vo
     * @param value   value
     */
    public void updateValue(int vIndex, double value) {
        // Negative values are refused only for indexes the circuit reports as resistors. For
        // example, -100 for R2 (index 6) shows an error and returns before anything changes, while
        // -100 for V2 (index 2) is stored.
        if (summingCircuit.isResistor(vIndex) == true) {
            if (value < 0) {
                DialogHelper.showMessageDialog(context, getString(R.string.Error), getString(R.string.resistance_should_not_be_negative));
                return;
            }
        }
        summingCircuit.setValue(vIndex, value);
        // The edited index picks the mode: any input or resistor gives mode 1, and Vo itself gives
        // mode 0.
        if (vIndex != 9) {
            summingCircuit.setMode(1);
        } else {
            summingCircuit.setMode(0);
        }
        // All ten labels are reread from the circuit after each accepted edit, so every button
        // shows what the circuit now reports.
        refreshButtonTexts();
    }

    public void refreshButtonTexts() {
        for (int i = 0; i < 10; i++) {
            buttons[i].setText(summingCircuit.getLabel(context, i));
        }
    }

    @Override
    public void onClick(View v) {
        button_click(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opamp_summing);
        if (AndroidVersion.getDiagonalInches(this) >= 7.0) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setTitle(getString(R.string.summing_amplifier));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.summing_amplifier);
        ActivityThemeHelper.setupEdgeToEdge(this);

        // Buttons must exist before refreshButtonTexts, and summingCircuit must be built before
        // it, since each label is read from the circuit.
        initViews();
        // Start values are 10e3 for Rf and 1e3 for each of R1..R4, with the inputs doubling from
        // 0.01 to 0.08.
        final double init_rf = 10.0e3;
        final double init_r[] = {1e3, 1e3, 1e3, 1e3};
        final double init_v[] = {0.01, 0.02, 0.04, 0.08};

        summingCircuit = new SummingCircuit(init_r, init_v, init_rf, 0.0);
        refreshButtonTexts();
    }

    /**
     * Set new value for resistor
     *
     * @param view (IN) Button being called
     */
    public void set_resistor(View view) {
        final Button button = (Button) view;
        final int tag = (Integer) button.getTag();

        Log.d(logTag, "set_resistor : tag= " + tag);
        final ResistorDialog dialog = new ResistorDialog();
        // The dialog opens with a title and a starting value both taken from the circuit for this
        // tag.
        dialog.init(context, this, summingCircuit.getTitle(context, tag), summingCircuit.getValue(tag));
        dialog.show();

        /* after the Dialog has dismissed, the following code will run */
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String strValue, int nExitCode) {
                // Only an OK exit applies a value, and it is read back with dialog.readValue
                // rather than taken from strValue.
                if (nExitCode == ResistorDialog.resultOk) {
                    double newRes = dialog.readValue();
                    // tag is final, so the callback updates the same index that opened the dialog.
                    updateValue(tag, newRes);
                }
            }
        });
    }

    /**
     * Set new voltage for source
     *
     * @param view (IN) Button being called
     */
    public void set_voltage(View view) {
        final Button button = (Button) view;
        final int tag = (Integer) button.getTag();
        Log.d(logTag, "set_voltage : tag= " + tag);
        // This path serves V1..V4 and Vo; because these are not resistors, negative entries pass
        // updateValue's check.
        final DoubleInputDialog dialog = new DoubleInputDialog();

        dialog.init(context, this, summingCircuit.getTitle(context, tag), summingCircuit.getValue(tag));
        dialog.show();

        /* after the Dialog has dismissed, the following code will run */
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String strValue, int nExitCode) {
                // Cancel or any other exit code leaves the circuit unchanged.
                if (nExitCode == DoubleInputDialog.resultOk) {
                    double newV = dialog.readValue();
                    updateValue(tag, newV);
                }
            }
        });
    }
}
