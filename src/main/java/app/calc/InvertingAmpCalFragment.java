/*
 * Lets the user edit R1, Rf, Vin and Vout of one inverting amplifier and solves for whichever
 * quantity the radio group selects. Each of four buttons opens an input dialog for its quantity.
 * On OK the value goes into the shared InvertingAmpCalc, confirmSelection re-solves, and
 * refreshButtons relabels every button and disables the one being solved. In onCreateView, context
 * and calc are assigned after initViews but before refreshButtons, because the button labels need
 * both.
 */
package app.calc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.norritec.opamp_tools.R;

import app.dialog.ResistorDialog;
import app.dialog.ResultListener;
import app.dialog.DoubleInputDialog;

public class InvertingAmpCalFragment extends Fragment implements View.OnClickListener {

    final String logTag = "EECAL";
    Button r1Button, rfButton;
    Button vinButton, voutButton;
    ImageView circuitImage;
    RadioGroup typeRadioGroup;

    InvertingAmpCalc calc;

    Context context;

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity. The indices passed on are the calc's value indices: 0
        // R1, 1 Rf, 2 Vin, 3 Vout.
        if (v == r1Button) {
            runResistorCalc(0);
        }

        if (v == rfButton) {
            runResistorCalc(1);
        }

        if (v == vinButton) {
            runVoltageCalc(2);
        }

        if (v == voutButton) {
            runVoltageCalc(3);
        }
    }

    public void initViews(View view) {
        r1Button = view.findViewById(com.norritec.opamp_tools.R.id.btn_r1);
        // The tags equal those same value indices, though onClick does not read them.
        r1Button.setTag(0);
        rfButton = view.findViewById(com.norritec.opamp_tools.R.id.btn_rf);
        rfButton.setTag(1);
        vinButton = view.findViewById(com.norritec.opamp_tools.R.id.btn_vin);
        vinButton.setTag(2);
        voutButton = view.findViewById(com.norritec.opamp_tools.R.id.btn_vout);
        voutButton.setTag(3);

        r1Button.setOnClickListener(this);
        rfButton.setOnClickListener(this);
        vinButton.setOnClickListener(this);
        voutButton.setOnClickListener(this);


        circuitImage = view.findViewById(com.norritec.opamp_tools.R.id.iv_circuit);

        typeRadioGroup = view.findViewById(com.norritec.opamp_tools.R.id.rg_type);
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the selection only relabels and re-enables the buttons; nothing is
                // re-solved until a value is next confirmed.
                refreshButtons();
            }
        });
    }

    /**
     * solveFor numbers its unknowns differently from the value indices: 2 there means Vout, which
     * is index 3 everywhere else. With no radio button checked nothing is solved, but the buttons
     * are still refreshed.
     */
    public void confirmSelection() {
        int idx = typeRadioGroup.getCheckedRadioButtonId();
        if (idx == R.id.rad_r1) calc.solveFor(0);
        else if (idx == R.id.rad_rf) calc.solveFor(1);
        else if (idx == R.id.rad_vo) calc.solveFor(2);

        refreshButtons();
    }

    public void runResistorCalc(final int index) {
        final ResistorDialog dialog = new ResistorDialog();
        // The dialog opens with the current value. On OK the entered value replaces it, and the
        // selected unknown is recomputed from the others.
        dialog.init(requireActivity(), requireActivity(), calc.getLabel(context, index), calc.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String key, int result) {
                if (result == ResistorDialog.resultOk) {
                    calc.setValue(index, dialog.readValue());  // update the value
                    confirmSelection();
                    refreshButtons();
                }
            }
        });
    }

    public void runVoltageCalc(final int index) {
        final DoubleInputDialog dialog = new DoubleInputDialog();
        // Same flow as runResistorCalc for the two voltages, using a plain number dialog instead
        // of the resistor dialog.
        dialog.init(context, requireActivity(), calc.getLabel(context, index), calc.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String key, int result) {
                if (result == DoubleInputDialog.resultOk) {
                    calc.setValue(index, dialog.readValue());  // update the value
                    confirmSelection();
                    refreshButtons();
                }
            }
        });
    }


    public void refreshButtons() {
        Button btn[] = {r1Button, rfButton, vinButton, voutButton};

        // text update + enable all
        for (int i = 0; i < 4; i++) {
            btn[i].setEnabled(true);
            btn[i].setText(calc.getLabelWithValue(context, i));
        }

        // Exactly one button ends up disabled. Any selection other than R1 or Rf, including none,
        // disables Vout, and the Vin button is never disabled because Vin is never solved for.
        int idx = typeRadioGroup.getCheckedRadioButtonId();
        if (idx == R.id.rad_r1) {
            r1Button.setEnabled(false);
        } else if (idx == R.id.rad_rf) {
            rfButton.setEnabled(false);
        } else
        {
            voutButton.setEnabled(false);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_amp_inverting_cal, null);
        initViews(view);

        context = requireActivity();

        // The start values are R1 10 kΩ, Rf 20 kΩ and Vin 5 V. The constructor solves Vout =
        // -20000/10000 × 5 = -10 V, giving a gain of -2.
        calc = new InvertingAmpCalc(10000, 20000, 5.0);
        refreshButtons();

        return view;
    }
}
