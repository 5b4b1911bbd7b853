/*
 * Lets the user edit the two inductors, the capacitor and the oscillation frequency of a Hartley
 * oscillator, and solves for whichever quantity the radio group selects. Each value button opens a
 * unit dialog. On OK, the value is stored in the shared HartleyCalc, the selected unknown is
 * recomputed, and every button label is redrawn. The button for the solved quantity is disabled,
 * so the user cannot type over it.
 */
package osc.hartley;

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

public class HartleyCalFragment extends Fragment implements View.OnClickListener {

    Context context;
    final String tag = "EECAL";
    /**
     * Holds all four values; refreshButtons and every dialog read it, so it must exist before any
     * of them run.
     */
    HartleyCalc calc;

    RadioGroup typeGroup;

    Button l1Button, l2Button, capButton, foscButton;

    double frequencyScales[] = new double[]{1, 1e3, 1e6};
    double capacitanceScales[] = new double[]{1e-6, 1e-9, 1e-12};
    double inductanceScales[] = new double[]{1e-3, 1e-6, 1e-9};

    public void bindViews(View v) {
        typeGroup = v.findViewById(R.id.rg_type);
        capButton = v.findViewById(R.id.btn_cap);
        l1Button = v.findViewById(R.id.btn_l1);
        l2Button = v.findViewById(R.id.btn_l2);
        foscButton = v.findViewById(R.id.btn_fosc);
        capButton.setOnClickListener(this);
        l1Button.setOnClickListener(this);
        l2Button.setOnClickListener(this);
        foscButton.setOnClickListener(this);


        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                refreshButtons();
            }
        });
    }

    /**
     * Maps the checked radio button to HartleyCalc.solve codes: the inductor radio gives 0, the
     * capacitor radio gives 1, and anything else, including no selection, gives 2 (frequency).
     */
    public int getSelectedType() {
        int idtype = typeGroup.getCheckedRadioButtonId();
        if (idtype == R.id.rad_ind) {
            // solve L
            return 0;
        } else if (idtype == R.id.rad_cap) {
            // solve C
            return 1;

        } else {
            // solve Fosc
            return 2;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_osc_hartley_cal, null);
        bindViews(v);

        context = requireActivity();
        // Defaults are 33 µH + 33 µH and 38.379 nF; the constructor's solve(2) then gives
        // 1/(2π√(66e-6·38.379e-9)) ≈ 100 kHz.
        calc = new HartleyCalc(3.3e-05, 3.3e-05, 3.8379e-08);
        // Runs only after calc is built, because the labels read its values.
        refreshButtons();


        return v;
    }

    public void inputCapacitance(final int index) {
        final CapacitorDialog cd = new CapacitorDialog();
        cd.init(requireActivity(), requireActivity(), calc.getLabel(context, index), calc.getValue(index));
        cd.show();
        cd.setListener(new ResultListener() {
            @Override
            public void onResult(String s, int iBtn) {
                if (iBtn == CapacitorDialog.resultOk) {
                    calc.setValue(index, cd.readValue());
                    // Recomputes the currently selected unknown, so editing C while L is selected
                    // rewrites both inductors.
                    calc.solve(getSelectedType());
                    refreshButtons();
                }
            }
        });
    }

    public void inputFrequency(final int index) {
        final FrequencyDialog fd = new FrequencyDialog();
        fd.init(requireActivity(), requireActivity(), calc.getLabel(context, index), calc.getValue(index));
        fd.show();
        fd.setListener(new ResultListener() {
            @Override
            public void onResult(String s, int iBtn) {
                if (iBtn == FrequencyDialog.resultOk) {
                    calc.setValue(index, fd.readValue());
                    calc.solve(getSelectedType());
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Index 0 edits L1 and index 1 edits L2.
     */
    public void inputInductance(final int index) {
        final InductorDialog ind = new InductorDialog();
        ind.init(requireActivity(), requireActivity(), calc.getLabel(context, index), calc.getValue(index));
        ind.show();
        ind.setListener(new ResultListener() {
            @Override
            public void onResult(String s, int iBtn) {
                if (iBtn == InductorDialog.resultOk) {
                    // setValue also refreshes totalL, so solve works with the new inductor sum.
                    calc.setValue(index, ind.readValue());
                    calc.solve(getSelectedType());
                    refreshButtons();
                }
            }
        });
    }


    /**
     * Re-enables and relabels all four buttons in HartleyCalc's index order (L1, L2, C, Fosc),
     * then disables the buttons of the quantity being solved; the array order must match those
     * indices.
     */
    public void refreshButtons() {
        Button buttons[] = new Button[]{l1Button, l2Button, capButton, foscButton};
        for (int i = 0; i < 4; i++) {
            buttons[i].setEnabled(true);
            String s = calc.getLabelWithValue(context, i);
            buttons[i].setText(s);
        }

        int idtype = typeGroup.getCheckedRadioButtonId();
        if (idtype == R.id.rad_ind) {
            // solve L
            l1Button.setEnabled(false);
            // Solving L overwrites both halves, so both inductor buttons are locked.
            l2Button.setEnabled(false);
        } else if (idtype == R.id.rad_cap) {
            // solve C
            capButton.setEnabled(false);

        } else {
            // solve Fosc
            foscButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The indices passed here are HartleyCalc value slots: 0 and 1 are the inductors, 2 the
        // capacitor and 3 the frequency.
        if (v == l1Button) {
            inputInductance(0);
        }
        if (v == l2Button) {
            inputInductance(1);
        }
        if (v == capButton) {
            inputCapacitance(2);
        }
        if (v == foscButton) {
            inputFrequency(3);
        }
    }

}
