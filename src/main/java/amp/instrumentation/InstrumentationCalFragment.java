/*
 * Screen for analysing one instrumentation amplifier: the user edits R1–R4 and the input voltages
 * V1 and V2, and the screen shows the output voltage VO and the gain. Each button's tag holds its
 * index into InstrumentationCalc (0–6). A click opens a dialog for that index. On OK, setValue
 * stores the new value, recomputes the gain and output, and redraws every button. The calculator
 * is created in onCreateView after the views are bound, so it must exist before any click can
 * reach setValue.
 */
package amp.instrumentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norritec.opamp_tools.R;

import app.util2.DialogHelper;

import app.dialog.ResistorDialog;
import app.dialog.DoubleInputDialog;
import app.dialog.ResultListener;

public class InstrumentationCalFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";
    LinearLayout llInstrumentation;

    Button btnR1, btnR2;
    Button btnR3, btnR4;
    Button btnV1, btnV2;
    Button btnVo;
    TextView tvGain;

    /**
     * Created in onCreateView; every handler and refreshButtons read from it.
     */
    InstrumentationCalc calc;

    public InstrumentationCalFragment() {

    }

    public void bindViews(View view) {
        llInstrumentation = view.findViewById(R.id.ll_instrumentation);

        btnR1 = view.findViewById(R.id.btn_in_r1);
        // Tags 0–3 are R1–R4, 4–5 are V1–V2 and 6 is VO, the same order InstrumentationCalc uses
        // for getValue, setValue and getLabel.
        btnR1.setTag(0);
        btnR2 = view.findViewById(R.id.btn_in_r2);
        btnR2.setTag(1);
        btnR3 = view.findViewById(R.id.btn_in_r3);
        btnR3.setTag(2);
        btnR4 = view.findViewById(R.id.btn_in_r4);
        btnR4.setTag(3);
        btnV1 = view.findViewById(R.id.btn_in_v1);
        btnV1.setTag(4);
        btnV2 = view.findViewById(R.id.btn_in_v2);
        btnV2.setTag(5);
        btnVo = view.findViewById(R.id.btn_in_vo);
        btnVo.setTag(6);

        btnR1.setOnClickListener(this);
        btnR2.setOnClickListener(this);
        btnR3.setOnClickListener(this);
        btnR4.setOnClickListener(this);
        btnV1.setOnClickListener(this);
        btnV2.setOnClickListener(this);
        btnVo.setOnClickListener(this);

        tvGain = view.findViewById(R.id.tv_gain);
    }

    public void setValue(int index, double value) {
        // Only resistances are checked for negative values, so V1 and V2 may be negative.
        boolean isResistor = (index == 0) || (index == 1) || (index == 2) || (index == 3);
        if (isResistor && (value < 0)) {
            DialogHelper.showMessageDialog(requireActivity(), getString(R.string.Error), getString(R.string.resistance_should_not_be_negative));
            return;
        }

        // setValue only stores the value, so recomputeGain must follow before the buttons are
        // redrawn; otherwise gain and VO would show stale numbers.
        calc.setValue(index, value);
        calc.recomputeGain();
        refreshButtons();
    }

    public void onResistorClick(View view) {
        Button btn = (Button) view;
        // The tag set in bindViews gives the calculator index, so one handler serves all four
        // resistors.
        int index = (int) btn.getTag();

        ResistorDialog dlgEdit = new ResistorDialog();
        dlgEdit.init(requireActivity(), requireActivity(), calc.getLabel(requireActivity(), index), calc.getValue(index));
        dlgEdit.show();
        // The listener is attached after show(). The value is applied only when the dialog reports
        // OK, and index is captured from the clicked button.
        dlgEdit.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int nResult) {
                if (nResult == ResistorDialog.resultOk)
                    setValue(index, dlgEdit.readValue());
            }
        });
    }

    /**
     * Works like onResistorClick but uses a plain number dialog and skips resistor formatting; it
     * serves indices 4 and 5.
     */
    public void onVoltageClick(View view) {
        Button btn = (Button) view;
        int index = (int) btn.getTag();

        DoubleInputDialog dlgEdit = new DoubleInputDialog();
        dlgEdit.init(requireActivity(), requireActivity(), calc.getLabel(requireActivity(), index), calc.getValue(index));
        dlgEdit.show();
        dlgEdit.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int nResult) {
                if (nResult == DoubleInputDialog.resultOk)
                    setValue(index, dlgEdit.readValue());
            }
        });
    }

    public void refreshButtons() {
        Button[] buttons = {btnR1, btnR2, btnR3, btnR4, btnV1, btnV2, btnVo};
        // Index i matches both the button order in the array and the calculator index, so each
        // button gets its own label and formatted value.
        for (int i = 0; i < 7; ++i)
            buttons[i].setText(calc.getDisplayText(requireActivity(), i));
        tvGain.setText(getString(R.string.gain) + " : " + calc.formatGain());

        // VO is derived from gain × (V2 − V1), so its button stays disabled as a display only.
        btnVo.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // btnVo also has this listener but matches neither branch, so its clicks do nothing.
        if ((view == btnR1) || (view == btnR2) || (view == btnR3) || (view == btnR4))
            onResistorClick(view);
        if ((view == btnV1) || (view == btnV2))
            onVoltageClick(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_instrumentation_cal, null);
        bindViews(v);

        // Default: R1=20k, R2=5k, R3=10k, R4=10k, V1=2V, V2=4V -> Gain=10
        calc = new InstrumentationCalc(20000, 5000, 10000, 10000, 2.0, 4.0);
        refreshButtons();
        return v;
    }
}
