/*
 * Edits a second-order lowpass either by its four components or by fc and Q, with a radio group
 * choosing which set is editable. Each dialog writes one value into the shared circuit by a linear
 * index from 0 to 5 (R1, R2, C1, C2, fc, Q). calculate(0) runs after R or C edits and calculate(1)
 * after fc or Q edits. refreshUi then relabels all six buttons and the damping text.
 */
package app.lanletra;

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

import app.dialog.CapacitorDialog;
import app.dialog.DoubleInputDialog;
import app.dialog.FrequencyDialog;
import app.dialog.ResistorDialog;
import app.dialog.ResultListener;

//Lanletra key lowpass, 2nd order circuit, cutoff mode
public class LanletraCutoffFragment extends Fragment implements View.OnClickListener {
    RadioGroup typeGroup;
    Button r1Button, c1Button, fcButton;
    Button r2Button, c2Button, qButton;
    TextView dampingText;
    /**
     * The single circuit that every dialog reads from and writes to, so an edit on one button
     * changes what the other buttons show.
     */
    LanletraCircuit circuit;
    Context context;
    final String logTag = "EECAL";
    double[] UNIT = {1f, 1e3f, 1e6f};
    double[] SCALE = {1e-6, 1e-9, 1e-12};
    double[] SCALEFACTOR = {1e-3, 1e-6, 1e-9};

    /**
     * A radio change only re-enables buttons and relabels them. It does not recompute the circuit.
     */
    public void bindViews(View rootview) {
        dampingText = rootview.findViewById(R.id.tv_damping_ratio);
        typeGroup = rootview.findViewById(R.id.rg_type);
        r1Button = rootview.findViewById(R.id.btn_r1);
        r2Button = rootview.findViewById(R.id.btn_r2);
        c1Button = rootview.findViewById(R.id.btn_c1);
        c2Button = rootview.findViewById(R.id.btn_c2);

        fcButton = rootview.findViewById(R.id.btn_fc);
        qButton = rootview.findViewById(R.id.btn_q);

        r1Button.setOnClickListener(this);
        r2Button.setOnClickListener(this);
        c1Button.setOnClickListener(this);
        c2Button.setOnClickListener(this);
        fcButton.setOnClickListener(this);
        qButton.setOnClickListener(this);

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshUi();
            }
        });
    }


    /**
     * Display capacitor change using CapacitorDialog
     *
     * @param index : linear index
     */
    public void editCapacitor(final int index) {
        // Indices 2 and 3 are C1 and C2. A component edit is followed by calculate(0), unlike the
        // fc and Q edits.
        final CapacitorDialog capDialog = new CapacitorDialog();
        capDialog.init(requireActivity(), requireActivity(), circuit.getTitle(context, index), circuit.getValue(index));
        capDialog.show();
        capDialog.setListener(new ResultListener() {
            @Override
            public void onResult(String str_result, int id) {
                if (id == CapacitorDialog.resultOk) {
                    circuit.setValue(index, capDialog.readValue());
                    circuit.calculate(0);
                    refreshUi();
                }
            }
        });
    }


    /**
     * Display frequency change using FrequencyDialog
     *
     * @param index : linear index
     */
    public void editFrequency(final int index) {
        final FrequencyDialog freqDlg = new FrequencyDialog();
        freqDlg.init(requireActivity(), requireActivity(), circuit.getTitle(context, index), circuit.getValue(index));
        freqDlg.show();
        freqDlg.setListener(new ResultListener() {
            @Override
            public void onResult(String str_result, int id) {
                if (id == FrequencyDialog.resultOk) {
                    circuit.setValue(index, freqDlg.readValue());
                    circuit.calculate(1);
                    refreshUi();
                }
            }
        });
    }

    /**
     * Display Q change using DoubleInputDialog
     *
     * @param index : linear index
     */
    public void editQ(final int index) {
        final DoubleInputDialog dbDlg = new DoubleInputDialog();
        dbDlg.init(requireActivity(), requireActivity(), circuit.getTitle(context, index), circuit.getValue(index));
        dbDlg.show();
        dbDlg.setListener(new ResultListener() {
            @Override
            public void onResult(String str_result, int id) {
                if (id == DoubleInputDialog.resultOk) {
                    circuit.setValue(index, dbDlg.readValue());
                    circuit.calculate(1);   //compute by fc & damping ratio
                    refreshUi();
                }
            }
        });
    }

    /**
     * Display Resistor change using ResistorDialog
     *
     * @param index : linear index
     */
    public void editResistor(final int index) {
        // Indices 0 and 1 are R1 and R2. The steps match editCapacitor.
        final ResistorDialog dlg = new ResistorDialog();
        dlg.init(requireActivity(), requireActivity(), circuit.getTitle(context, index), circuit.getValue(index));
        dlg.show();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String str_result, int id) {
                if (id == ResistorDialog.resultOk) {
                    circuit.setValue(index, dlg.readValue());
                    circuit.calculate(0);
                    refreshUi();
                }
            }
        });
    }

    /**
     * The array order matches indices 0 to 5, so getButtonText(i) labels each button with its own
     * slot.
     */
    public void refreshUi() {
        Button buttons[] = {r1Button, r2Button, c1Button, c2Button, fcButton, qButton};
        for (int i = 0; i < buttons.length; i++) {
            // Every button is enabled first, so the branch below only has to disable one group.
            buttons[i].setEnabled(true);
            buttons[i].setText(circuit.getButtonText(context, i));
        }
        dampingText.setText(circuit.getDampingText(context));

        //Enable either the components or fc/Q, depending on the selected type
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

    @Override
    public void onClick(View v) {
        // These indices must match the order in the refreshUi button array.
        if (v == r1Button) editResistor(0);
        if (v == r2Button) editResistor(1);
        if (v == c1Button) editCapacitor(2);
        if (v == c2Button) editCapacitor(3);
        if (v == fcButton) editFrequency(4);
        if (v == qButton) editQ(5);
    }

    /**
     * context and circuit must both be set before refreshUi, which reads them. The listeners wired
     * in bindViews fire only after the view is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.frag_lanletra_cutoff_lpf, null);
        bindViews(rootview);
        context = requireActivity();
        circuit = new LanletraCircuit(10000, 10000, 0.1e-6, 0.1e-6);
        refreshUi();
        return rootview;
    }
}
