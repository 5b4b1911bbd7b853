/*
 * Lets the user edit one shared filter model through six buttons, one for each value index 0 to 5
 * (R1, R2, C1, C2, fc, Q). Each button opens the dialog for its kind of value, writes the result
 * back with setValue, recalculates the model and refreshes every button label and the damping
 * text. Component edits call calculate(0), and fc or Q edits call calculate(1). The radio group
 * only decides which buttons are enabled and leaves the model unchanged.
 */
package app.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialog.CapacitorDialog;
import app.dialog.DoubleInputDialog;
import app.dialog.FrequencyDialog;
import app.dialog.ResistorDialog;
import app.dialog.ResultListener;

import com.norritec.opamp_tools.R;

/**
 * Two-way calculator: the mode names what is derived. In RC mode fc and Q are entered and the
 * components derived, otherwise the components are entered and fc and Q derived.
 */
public class LanletraCutoffFragment extends Fragment implements View.OnClickListener {
    final String TAG = "EECAL";
    Button r1Button;
    Button r2Button;
    Button c1Button;
    Button c2Button;
    Button qButton;
    Button fcButton;
    RadioGroup typeGroup;
    Context context;
    MultiFeedbackPoint filter;
    TextView dampingText;

    double[] unitMultipliers = { 1.0, 1000.0, 1E6 };
    double[] unitValues = { 1E-6, 1E-9, 1E-12 };
    double[] capUnitValues = { 1E-3, 1E-6, 1E-9 };

    public void bindViews(View view) {
        dampingText = view.findViewById(R.id.tv_damping_ratio);
        typeGroup = view.findViewById(R.id.rg_type);

        r1Button = view.findViewById(R.id.btn_r1);
        r2Button = view.findViewById(R.id.btn_r2);
        c1Button = view.findViewById(R.id.btn_c1);
        c2Button = view.findViewById(R.id.btn_c2);
        fcButton = view.findViewById(R.id.btn_fc);
        qButton = view.findViewById(R.id.btn_q);

        r1Button.setOnClickListener(this);
        r2Button.setOnClickListener(this);
        c1Button.setOnClickListener(this);
        c2Button.setOnClickListener(this);
        fcButton.setOnClickListener(this);
        qButton.setOnClickListener(this);

        // Switching mode only changes which buttons are enabled, and the values stay as last
        // calculated.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                refreshButtons();
            }
        });
    }

    /**
     * Index 2 or 3 selects C1 or C2; after OK, calculate(0) recomputes from the components, the
     * same mode that showResistorDialog uses.
     */
    public void showCapacitorDialog(int index) {
        CapacitorDialog dlg = new CapacitorDialog();
        // The dialog opens with the current value and with a title that the model gives for that
        // index.
        dlg.init(requireActivity(), requireActivity(), filter.getTitle(context, index), filter.getValue(index));
        dlg.show();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String value, int result) {
                if (result == CapacitorDialog.resultOk) {
                    filter.setValue(index, dlg.readValue());
                    filter.calculate(0);
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Index 4 is fc, and calculate(1) recomputes from fc and Q, the same mode that showQDialog
     * uses.
     */
    public void showFcDialog(int index) {
        FrequencyDialog dlg = new FrequencyDialog();
        dlg.init(requireActivity(), requireActivity(), filter.getTitle(context, index), filter.getValue(index));
        dlg.show();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String value, int result) {
                if (result == FrequencyDialog.resultOk) {

                    filter.setValue(index, dlg.readValue());
                    filter.calculate(1);
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Follows the same flow for Q at index 5, using a plain number dialog.
     */
    public void showQDialog(int index) {
        DoubleInputDialog dlg = new DoubleInputDialog();
        dlg.init(requireActivity(), requireActivity(), filter.getTitle(context, index), filter.getValue(index));
        dlg.show();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String value, int result) {
                if (result == DoubleInputDialog.resultOk) {

                    filter.setValue(index, dlg.readValue());
                    filter.calculate(1);
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Index 0 or 1 selects R1 or R2, and Cancel leaves the model untouched.
     */
    public void showResistorDialog(int index) {
        ResistorDialog dlg = new ResistorDialog();
        dlg.init(requireActivity(), requireActivity(), filter.getTitle(context, index), filter.getValue(index));
        dlg.show();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String value, int result) {
                if (result == ResistorDialog.resultOk) {
                    filter.setValue(index, dlg.readValue());
                    filter.calculate(0);
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Re-enables and relabels all six buttons, then disables the derived side: the four component
     * buttons when rad_rc is checked, fc and Q otherwise. The array order must match value indices
     * 0 to 5.
     */
    public void refreshButtons() {
        Button[] btns = {r1Button, r2Button, c1Button, c2Button, fcButton, qButton};
        for (int i = 0; i < 6; i++) {
            btns[i].setEnabled(true);
            btns[i].setText(filter.getButtonText(context, i));
        }
        dampingText.setText(filter.getDampingText(context));
        if (typeGroup.getCheckedRadioButtonId() == R.id.rad_rc) {
            r1Button.setEnabled(false);
            r2Button.setEnabled(false);
            c1Button.setEnabled(false);
            c2Button.setEnabled(false);
        } else {
            fcButton.setEnabled(false);
            qButton.setEnabled(false);
        }
    }

    /**
     * The button-to-index mapping here must match the array order in refreshButtons.
     */
    @Override
    public void onClick(View view) {
        if (view == r1Button) showResistorDialog(0);
        if (view == r2Button) showResistorDialog(1);
        if (view == c1Button) showCapacitorDialog(2);
        if (view == c2Button) showCapacitorDialog(3);
        if (view == fcButton) showFcDialog(4);
        if (view == qButton) showQDialog(5);


    }

    /**
     * context is set before refreshButtons, which passes it to getButtonText; each resistor starts
     * at 10 kOhm and each capacitor at 1E-7.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_lanletra_2nd_cutoff_hpf, null);
        bindViews(v);
        context = requireActivity();
        filter = new MultiFeedbackPoint(10000.0, 10000.0, 1E-7, 1E-7);
        refreshButtons();
        return v;
    }


}
