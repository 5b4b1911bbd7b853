/*
 * Lets the user work a Schmitt trigger in either direction: enter R1, R2, Vs and Vref to get the
 * trip points, or enter the trip points to get the parts. The radio group picks the direction.
 * After each dialog edit the model is recomputed in that mode, and refreshUi rewrites all six
 * buttons, disables the two derived ones and shows the hysteresis. The button order matches
 * SchmittResult's field indices 0 to 5, which editResistor, editVoltage and refreshUi all rely on.
 */
package app.schmitt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norritec.opamp_tools.R;

import app.dialog.ResistorDialog;
import app.dialog.ResultListener;
import app.dialog.DoubleInputDialog;

public class TripPointFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";

    Context context;

    RadioGroup typeGroup;
    Button r1Button, r2Button, vsButton, vrefButton, vLtpButton, vUtpButton;
    TextView infoText;
    /**
     * Created in onCreateView and read by every handler.
     */
    SchmittResult model;

    double[] resistorScales = {1.0, 1.0e3, 1.0e6};
    double[] capacitorScales = {1.0e-6, 1.0e-9, 1.0e-12};
    double[] voltageScales = {1.0e-3, 1.0e-6, 1.0e-9};

    public void bindViews(View v) {
        typeGroup = v.findViewById(R.id.rg_type);
        r1Button = v.findViewById(R.id.btn_r1);
        r2Button = v.findViewById(R.id.btn_r2);
        vsButton = v.findViewById(R.id.btn_vs);
        vrefButton = v.findViewById(R.id.btn_vref);
        vLtpButton = v.findViewById(R.id.btn_v_ltp);
        vUtpButton = v.findViewById(R.id.btn_v_utp);
        r1Button.setOnClickListener(this);
        r2Button.setOnClickListener(this);
        vsButton.setOnClickListener(this);
        vrefButton.setOnClickListener(this);
        vLtpButton.setOnClickListener(this);
        vUtpButton.setOnClickListener(this);
        // Switching type only redraws the buttons; the model is recomputed on the next edit.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshUi();
            }
        });
        infoText = v.findViewById(R.id.tv_info);
    }

    public void updateModelType(int focusIndex) {
        // In resistor mode, trip points that are not between 0 and 2·Vs apart are replaced by ones
        // from the present parts, because applyMode falls back to that direction.
        if (typeGroup.getCheckedRadioButtonId() == R.id.rad_res) {
            model.applyMode(SchmittResult.MODE_RES);
        } else {
            model.applyMode(SchmittResult.MODE_R1_R2);
        }
    }

    public void editResistor(final int index) {
        ResistorDialog dialog = new ResistorDialog();
        dialog.init(requireActivity(), requireActivity(), model.label(context, index), model.valueAt(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String input, int result) {
                if (result == ResistorDialog.resultOk) {
                    // The value is stored, then recomputed in the selected mode before the redraw,
                    // so the derived buttons show current numbers.
                    model.setValue(index, dialog.readValue());
                    updateModelType(index);
                    refreshUi();
                }
            }
        });
    }

    public void editVoltage(final int index) {
        final DoubleInputDialog dialog = new DoubleInputDialog();
        dialog.init(requireActivity(), requireActivity(), model.label(context, index), model.valueAt(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String input, int result) {
                if (result == DoubleInputDialog.resultOk) {
                    // Same store, recompute and redraw order as editResistor, but through the
                    // plain number dialog.
                    model.setValue(index, dialog.readValue());
                    updateModelType(index);
                    refreshUi();
                }
            }
        });
    }

    public void refreshUi() {
        // Array order equals the field index, so labelWithValue(i) gives each button its own
        // field.
        Button[] allButtons = {r1Button, r2Button, vsButton, vrefButton, vLtpButton, vUtpButton};
        for (int i = 0; i < allButtons.length; i++) {
            // All buttons are enabled first, then the two derived in the current mode are
            // disabled.
            allButtons[i].setEnabled(true);
            allButtons[i].setText(model.labelWithValue(context, i));
        }
        infoText.setText(model.hysteresisLabel(context));

        // Resistor mode derives R1 and R2, so those are locked; otherwise LTP and UTP are derived
        // and locked.
        if (typeGroup.getCheckedRadioButtonId() == R.id.rad_res) {
            r1Button.setEnabled(false);
            r2Button.setEnabled(false);
        } else {
            vLtpButton.setEnabled(false);
            vUtpButton.setEnabled(false);
        }
    }

    
    @Override
    public void onClick(View view) {
        // The index passed is the field the button shows: 0–1 for resistors, 2–5 for voltages.
        if (view == r1Button) {
            editResistor(0);
        }
        if (view == r2Button) {
            editResistor(1);
        }
        if (view == vsButton) {
            editVoltage(2);
        }
        if (view == vrefButton) {
            editVoltage(3);
        }
        if (view == vLtpButton) {
            editVoltage(4);
        }
        if (view == vUtpButton) {
            editVoltage(5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_schmitt_trigger1_trip_point, null);
        this.bindViews(rootView);
        // refreshUi needs both context and model, so both are set before the first refresh.
        this.context = requireActivity();
        // Default of 10 kΩ, 100 kΩ, 5 V and 0.5 V gives ratios of 10/11 and 1/11, so LTP is 0 V
        // and UTP about 0.909 V.
        model = new SchmittResult(10000, 100000, 5, 0.5);
        refreshUi();
        return rootView;
    }
}
