/*
 * Lets the user choose which of R, C or oscillation frequency to solve for, and edit the other two
 * through value dialogs. Each accepted edit writes into one shared PhaseShiftStage by index (0 =
 * R, 1 = C, 2 = frequency), re-solves the chosen unknown, and redraws the buttons and the
 * feedback-resistor summary. The radio selection uses the same 0–2 numbering as the stage, so the
 * button of the solved quantity is disabled and cannot be edited.
 */
package app.oscillator;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norritec.opamp_tools.R;

import app.dialog.CapacitorDialog;
import app.dialog.FrequencyDialog;
import app.dialog.ResistorDialog;
import app.dialog.ResultListener;

public class PhaseShiftCalFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";
    PhaseShiftStage stage;
    Context context;
    RadioGroup typeGroup;
    Button resistorButton;
    Button capacitorButton;
    Button foscButton;
    TextView summaryText;
    double[] resistorUnits = new double[]{1, 1e3, 1e6};
    double[] capacitorUnits = new double[]{1e-6, 1e-9, 1e-12};
    double[] frequencyUnits = new double[]{1e-3, 1e-6, 1e-9};

    public void initViews(View v) {
        summaryText = v.findViewById(R.id.tv_rb);
        typeGroup = v.findViewById(R.id.rg_type);
        resistorButton = v.findViewById(R.id.btn_r);
        capacitorButton = v.findViewById(R.id.btn_c);
        foscButton = v.findViewById(R.id.btn_fosc);
        resistorButton.setOnClickListener(this);
        capacitorButton.setOnClickListener(this);
        foscButton.setOnClickListener(this);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshButtons();
            }
        });
    }

    /**
     * Maps the checked radio button to the stage's solve index; anything other than the R or C
     * button, including no selection, yields 2, so frequency is the default unknown.
     */
    public int getSelectedType() {
        int checkedId = typeGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rad_res)
            return 0;
        if (checkedId == R.id.rad_cap)
            return 1;
        return 2;
    }

    public void editCapacitor(int index) {
        final CapacitorDialog dialog = new CapacitorDialog();
        // The dialog opens prefilled with the stage's current value and titled with the short
        // label for this index.
        dialog.init(getActivity(), getActivity(), stage.getButtonLabel(context, index), stage.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String input, int result) {
                if (result != CapacitorDialog.resultOk)
                    return;
                // Stores the new value first, then solve recomputes only the selected unknown from
                // the other two and rebuilds the feedback resistor.
                stage.setValue(index, dialog.readValue());
                stage.solve(getSelectedType());
                refreshButtons();
            }
        });
    }

    public void editFrequency(int index) {
        final FrequencyDialog dialog = new FrequencyDialog();
        dialog.init(getActivity(), getActivity(), stage.getButtonLabel(context, index), stage.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String input, int result) {
                if (result != FrequencyDialog.resultOk)
                    return;
                stage.setValue(index, dialog.readValue());
                stage.solve(getSelectedType());
                refreshButtons();
            }
        });
    }

    public void editResistor(int index) {
        final ResistorDialog dialog = new ResistorDialog();
        dialog.init(getActivity(), getActivity(), stage.getButtonLabel(context, index), stage.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String input, int result) {
                if (result != ResistorDialog.resultOk)
                    return;
                stage.setValue(index, dialog.readValue());
                stage.solve(getSelectedType());
                refreshButtons();
            }
        });
    }

    /**
     * Every button is re-enabled and relabeled from the stage first, then the one matching the
     * current radio choice is disabled, so switching the unknown frees the previous one.
     */
    public void refreshButtons() {
        Button[] buttons = new Button[]{resistorButton, capacitorButton, foscButton};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(true);
            buttons[i].setText(stage.getButtonText(context, i));
        }

        // The summary is HTML so the fb subscript in the feedback resistor text renders.
        summaryText.setText(Html.fromHtml(stage.getFeedbackText(context)));
        int checkedId = typeGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.rad_res) {
            resistorButton.setEnabled(false);
        } else if (checkedId == R.id.rad_cap) {
            capacitorButton.setEnabled(false);
        } else {
            foscButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The indices passed here match the stage's getValue and setValue slots.
        if (v == resistorButton) editResistor(0);
        if (v == capacitorButton) editCapacitor(1);
        if (v == foscButton) editFrequency(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_osc_phase_shift_cal, null);
        initViews(v);
        // refreshButtons reads both context and stage, so both must be set before it runs; the
        // radio listener set in initViews only fires on later changes.
        context = getActivity();
        // Starting values 10 kΩ and 100 nF give fosc = 0.15915 / (1e4 · 1e-7 · 2.449) ≈ 65 Hz and
        // a 290 kΩ feedback resistor.
        stage = new PhaseShiftStage(10e3, 1e-7);
        refreshButtons();
        return v;
    }
}
