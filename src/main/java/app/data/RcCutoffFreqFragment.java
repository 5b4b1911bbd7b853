/*
 * Solves fc = 1/(2*pi*R*C) for whichever of R, C or fc the radio group marks as unknown. Each of
 * the three buttons shows its value and opens an input dialog. An accepted value is stored in
 * RcComponents, the unknown is recomputed, and the buttons are redrawn with the solved one
 * disabled.
 */
package app.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.dialog.CapacitorDialog;
import app.dialog.DoubleInputDialog;
import app.dialog.FrequencyDialog;
import app.dialog.ResistorDialog;
import app.dialog.ResultListener;

import com.norritec.opamp_tools.R;

public class RcCutoffFreqFragment extends Fragment implements View.OnClickListener {
    final String appTag = "EECAL";

    RadioGroup rangeGroup;
    Button resistorButton;
    Button capacitorButton;
    Button fcButton;

    double[] resistorScales = {1.0, 1000.0, 1000000.0};
    double[] capacitorScales = {0.000001, 0.000000001, 0.000000000001};
    double[] fcScales = {0.001, 0.000001, 0.000000001};

    RcComponents rcValues;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_freq_cutoff_rc2, null);
        bindViews(view);
        // 10000 ohms and 1e-6 F give an fc of about 15.9 Hz, computed in the RcComponents
        // constructor. This must happen before refreshButtons, which reads rcValues.
        rcValues = new RcComponents(10000, 0.000001);
        refreshButtons();
        return view;
    }

    public void bindViews(View view) {
        rangeGroup = view.findViewById(R.id.rg_type);
        resistorButton = view.findViewById(R.id.btn_res);
        capacitorButton = view.findViewById(R.id.btn_cap);
        fcButton = view.findViewById(R.id.btn_fc);

        resistorButton.setOnClickListener(this);
        capacitorButton.setOnClickListener(this);
        fcButton.setOnClickListener(this);

        // Changing the unknown only redraws the buttons and does not recompute. The newly locked
        // value keeps its old number until an edit calls applyTypeSelection.
        rangeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshButtons();
            }
        });
    }

    /**
     * Maps the checked radio to a solve mode: R is 0, C is 1, and anything else, including no
     * selection, is fc. It recomputes before redrawing so the buttons show the new result.
     */
    public void applyTypeSelection() {
        int selectedId = rangeGroup.getCheckedRadioButtonId();
        int mode = 2;
        if (selectedId == R.id.rad_res) {
            mode = 0;
        } else if (selectedId == R.id.rad_cap) {
            mode = 1;
        }
        rcValues.solveFor(mode);
        refreshButtons();
    }

    public void editCapacitor() {
        final CapacitorDialog dialog = new CapacitorDialog();
        // The dialog opens on the current capacitance so the user edits from it.
        dialog.init(requireActivity(), requireActivity(), "C", rcValues.getCapacitance());
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int resultCode) {
                if (resultCode == ResistorDialog.resultOk) {
                    rcValues.setCapacitance(dialog.readValue());
                    applyTypeSelection();
                }
            }
        });
    }

    public void editCutoff() {
        final FrequencyDialog dialog = new FrequencyDialog();
        dialog.init(requireActivity(), requireActivity(), "Fc", rcValues.getCutoffFrequency());
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int resultCode) {
                if (resultCode == DoubleInputDialog.resultOk) {
                    // A new fc is stored first, and then the selected unknown, R or C, is solved
                    // from it.
                    rcValues.setCutoffFrequency(dialog.readValue());
                    applyTypeSelection();
                }
            }
        });
    }

    public void editResistor() {
        final ResistorDialog dialog = new ResistorDialog();
        dialog.init(requireActivity(), requireActivity(), "R", rcValues.getResistance());
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int resultCode) {
                if (resultCode == ResistorDialog.resultOk) {
                    // When R is the selected unknown its button is disabled, so this path only
                    // runs while solving for C or fc.
                    rcValues.setResistance(dialog.readValue());
                    applyTypeSelection();
                }
            }
        });
    }

    public void refreshButtons() {
        // The array index matches the solve mode: 0 is R, 1 is C, 2 is fc.
        Button[] buttons = {resistorButton, capacitorButton, fcButton};
        for (int i = 0; i < buttons.length; i++) {
            // All buttons are re-enabled first, so the previously locked button is released when
            // the selection moves.
            buttons[i].setEnabled(true);
        }
        resistorButton.setText(rcValues.getResistanceText());
        capacitorButton.setText(rcValues.getCapacitanceText());
        // Each button text is a label and a value on two lines, for example "fc" followed by the
        // formatted frequency.
        fcButton.setText(rcValues.getCutoffFrequencyText(requireActivity()));
        // The value being solved for cannot be edited
        int selectedId = rangeGroup.getCheckedRadioButtonId();
        int lockedIndex = 2;
        if (selectedId == R.id.rad_res) {
            lockedIndex = 0;
        } else if (selectedId == R.id.rad_cap) {
            lockedIndex = 1;
        }
        buttons[lockedIndex].setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // These are independent ifs, and at most one matches because the three buttons are
        // different views.
        if (v == resistorButton) {
            editResistor();
        }
        if (v == capacitorButton) {
            editCapacitor();
        }
        if (v == fcButton) {
            editCutoff();
        }

    }
}
