/*
 * Lets the user edit a comparator's two resistors, supply voltage, reference voltage and trip
 * points, and shows its hysteresis from HysteresisCalculator. The radio group picks which side is
 * fixed: in the rad_res mode the resistor buttons are disabled, and in the other mode the
 * trip-point buttons are. Each dialog result is stored in calc through setValue. onValueChosen
 * then recomputes calc for the current mode, and updateButtons rewrites all six labels and the
 * info text.
 */
package app.hysteresis;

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
    Context context;

    RadioGroup rg_type;

    Button btn_r1, btn_r2;
    Button btn_vs, btn_vref, btn_vltp, btn_vutp;
    TextView tv_info;

    HysteresisCalculator calc;

    final String TAG = "EECAL";
    double[] resUnits = new double[]{1.0, 1000.0, 1E06};      //1, k, M
    double[] capUnits = new double[]{1e-06, 1e-09, 1e-12};    //u, n, p
    double[] subUnits = new double[]{0.001, 1e-06, 1e-09};    //m, u, n

    public void initViews(View view) {
        rg_type = view.findViewById(R.id.rg_type);

        btn_r1 = view.findViewById(R.id.btn_r1);
        btn_r2 = view.findViewById(R.id.btn_r2);

        btn_vs = view.findViewById(R.id.btn_vs);
        btn_vref = view.findViewById(R.id.btn_vref);
        btn_vltp = view.findViewById(R.id.btn_v_ltp);
        btn_vutp = view.findViewById(R.id.btn_v_utp);
        btn_r1.setOnClickListener(this);
        btn_r2.setOnClickListener(this);
        btn_vs.setOnClickListener(this);
        btn_vref.setOnClickListener(this);
        btn_vltp.setOnClickListener(this);
        btn_vutp.setOnClickListener(this);

        // Switching mode only refreshes the buttons and labels; calc is not recomputed until the
        // next value is entered.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //GUI refresh with new rg
                updateButtons();
            }
        });

        tv_info = view.findViewById(R.id.tv_info);
    }

    /**
     * The argument passed to calculate depends only on the radio selection, whichever input was
     * edited.
     */
    public void onValueChosen(int index) {
        // recompute the dependent values for the selected mode
        if (rg_type.getCheckedRadioButtonId() == R.id.rad_res) {
            calc.calculate(2);
        } else {
            calc.calculate(0);
        }
    }

    /**
     * Resistors use ResistorDialog and voltages use DoubleInputDialog. On OK both follow the same
     * sequence: store the value, recompute, refresh.
     */
    public void pickResistor(int index) {
        ResistorDialog dialog = new ResistorDialog();
        dialog.init(requireActivity(), requireActivity(), calc.getLabel(context, index), calc.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String t, int result) {
                if (result == ResistorDialog.resultOk) {
                    // The order matters: the value is stored, calc recomputes the dependent
                    // values, and only then are the labels redrawn from the updated calc.
                    calc.setValue(index, dialog.readValue());
                    onValueChosen(index);
                    updateButtons();
                }
            }
        });
    }

    public void pickVoltage(int index) {
        DoubleInputDialog dialog = new DoubleInputDialog();
        dialog.init(requireActivity(), requireActivity(), calc.getLabel(context, index), calc.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String t, int result) {
                if (result == DoubleInputDialog.resultOk) {
                    calc.setValue(index, dialog.readValue());
                    onValueChosen(index);
                    updateButtons();
                }
            }
        });
    }

    public void updateButtons() {
        // The array order matches calc's indices 0 to 5, so button i shows the label and value for
        // index i. All six are enabled first, and then the two belonging to the current mode are
        // disabled again.
        Button[] buttons = {btn_r1, btn_r2, btn_vs, btn_vref, btn_vltp, btn_vutp};
        for (int i = 0; i < 6; i++) {
            buttons[i].setEnabled(true);
            buttons[i].setText(calc.getLabelWithValue(context, i));
        }
        tv_info.setText(calc.getHysteresisLabel(context));

        if (rg_type.getCheckedRadioButtonId() == R.id.rad_res) {
            btn_r1.setEnabled(false);
            btn_r2.setEnabled(false);
        } else {
            btn_vltp.setEnabled(false);
            btn_vutp.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_r1) pickResistor(0);
        if (v == btn_r2) pickResistor(1);
        if (v == btn_vs) pickVoltage(2);
        if (v == btn_vref) pickVoltage(3);
        if (v == btn_vltp) pickVoltage(4);
        if (v == btn_vutp) pickVoltage(5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.frag_schmitt_trigger2_trip_point, null);
        initViews(view);
        // context is set after initViews, which does not read it, and before updateButtons, which
        // passes it to calc for the labels.
        context = requireActivity();
        // Starting inputs are R1 10 kΩ, R2 100 kΩ, Vs 5 V and Vref 0.5 V, in the same constructor
        // order the search fragment uses.
        calc = new HysteresisCalculator(10000, 100000, 5, 0.5);
        updateButtons();
        return view;
    }

}
