/*
 * Calculator where the user enters any of L, C1, C2 or frequency through a dialog, and the radio
 * group selects which quantity is derived from the others. Each dialog writes its value into model
 * with setValue, calls recalculate with the selected type, then calls refreshButtons.
 * refreshButtons relabels all four buttons and disables the derived one or ones. Button indexes 0
 * to 3 match BasicPoint's L, C1, C2 and Fosc indexes.
 */
package app.cytanex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.norritec.opamp_tools.R;

import app.dialog.CapacitorDialog;
import app.dialog.FrequencyDialog;
import app.dialog.InductorDialog;
import app.dialog.ResultListener;

public class CytanexFreqFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";
    Button indButton, c1Button, c2Button, foscButton;
    RadioGroup typeGroup;
    BasicPoint model;
    double[] multipliers = {1, 1000, 1000000};
    double[] capUnits = {1e-6, 1e-9, 1e-12};
    double[] indUnits = {1e-3, 1e-6, 1e-9};
    Context context;

    public CytanexFreqFragment() {
        //Required empty public constructor
    }

    public void bindViews(View view) {
        typeGroup = view.findViewById(R.id.rg_type);
        indButton = view.findViewById(R.id.btn_ind);
        c1Button = view.findViewById(R.id.btn_c1);
        c2Button = view.findViewById(R.id.btn_c2);
        foscButton = view.findViewById(R.id.btn_fosc);
        indButton.setOnClickListener(this);
        c1Button.setOnClickListener(this);
        c2Button.setOnClickListener(this);
        foscButton.setOnClickListener(this);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshButtons();
            }
        });
    }

    /**
     * Maps the radio choice onto recalculate codes: inductor 0, capacitor 1. Anything else,
     * including no selection (-1), gives 2, frequency.
     */
    public int getSelectedType() {
        int selectedId = typeGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.rad_ind) {
            return 0;
        }
        if (selectedId == R.id.rad_cap) {
            return 1;
        }
        return 2;
    }

    /**
     * Serves both C1 and C2; index picks which field is written.
     */
    public void calcCapacitor(final int index) {
        final CapacitorDialog cd = new CapacitorDialog();
        cd.init(requireActivity(), requireActivity(), model.getLabel(context, index), model.getValue(index));
        cd.show();
        cd.setListener(new ResultListener() {
            @Override
            public void onResult(String strValue, int id) {
                if (id == CapacitorDialog.resultOk) { // OK button
                    // update the value from user input
                    model.setValue(index, cd.readValue());
                    //recalculate
                    model.recalculate(getSelectedType());
                    refreshButtons();
                }
            }
        });
    }

    public void calcFrequency(final int index) {
        final FrequencyDialog fd = new FrequencyDialog();
        fd.init(requireActivity(), requireActivity(), model.getLabel(context, index), model.getValue(index));
        fd.show();
        fd.setListener(new ResultListener() {
            @Override
            public void onResult(String strValue, int id) {
                if (id == FrequencyDialog.resultOk) { // OK button
                    // update the value from user input
                    model.setValue(index, fd.readValue());
                    //recalculate
                    model.recalculate(getSelectedType());
                    refreshButtons();
                }
            }
        });
    }

    public void calcInductor(final int index) {
        final InductorDialog dialog = new InductorDialog();
        dialog.init(requireActivity(), requireActivity(), model.getLabel(context, index), model.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String strValue, int result) {
                if (result == InductorDialog.resultOk) { // OK button
                    // update the value from user input
                    model.setValue(index, dialog.readValue());
                    //recalculate
                    model.recalculate(getSelectedType());
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Enabling every button first means switching modes re-enables the one that was derived
     * before.
     */
    public void refreshButtons() {
        Button[] buttons = {indButton, c1Button, c2Button, foscButton};
        // display eng
        for (int i = 0; i < 4; i++) {
            buttons[i].setEnabled(true);
            buttons[i].setText(model.getLabelWithValue(context, i));
        }
        // Uses the same radio ids as getSelectedType, so with no selection the frequency button is
        // the one disabled.
        int selectedId = typeGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.rad_ind) {
            indButton.setEnabled(false);
            return;
        }
        if (selectedId == R.id.rad_cap) {
            c1Button.setEnabled(false);
            c2Button.setEnabled(false);
            return;
        }
        foscButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // inductor clicked?
        if (view == indButton) {
            calcInductor(0);
        }
        // c1 button clicked?
        if (view == c1Button) {
            calcCapacitor(1);
        }
        // c2 button clicked?
        if (view == c2Button) {
            calcCapacitor(2);
        }
        // fosc button clicked?
        if (view == foscButton) {
            calcFrequency(3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_osc_cytanex_cal, null);
        bindViews(root);
        // context must be set before refreshButtons, which passes it to getLabelWithValue.
        context = this.requireActivity();
        // 33 µH with two 0.1 µF capacitors (0.05 µF in series) gives about 124 kHz.
        model = new BasicPoint(33e-6, 0.1e-6, 0.1e-6);
        refreshButtons();
        return root;
    }
}
