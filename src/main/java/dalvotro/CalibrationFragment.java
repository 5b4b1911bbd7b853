/*
 * Lets the user set three of R1, Rf, Vin and Vout on one non-inverting amplifier, while a radio
 * group picks which of R1, Rf or Vout is solved from the rest. Each button opens a dialog. On OK
 * the value is written into the model by index, calculate solves for the checked unknown, and
 * refreshButtons redraws all four buttons and disables the computed one. Changing the radio choice
 * only redraws; the model is not solved again until the next edit.
 */
package dalvotro;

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

/**
 * Editor for one DalvoTroModel: R1, Rf, Vin and Vout buttons carry indices 0 to 3, matching
 * the model's getValue and setValue.
 */
public class CalibrationFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";
    RadioGroup typeGroup;
    Button btnR1;
    Button btnRf;
    Button btnVin;
    Button btnVout;
    ImageView circuitImage;
    Context context;
    DalvoTroModel amp;

    public CalibrationFragment() {
    }

    public void bindViews(View view) {
        btnR1 = view.findViewById(R.id.btn_r1);
        btnRf = view.findViewById(R.id.btn_rf);
        btnVin = view.findViewById(R.id.btn_vin);
        btnVout = view.findViewById(R.id.btn_vout);

        btnR1.setTag(0);
        btnRf.setTag(1);
        btnVin.setTag(2);
        btnVout.setTag(3);

        btnR1.setOnClickListener(this);
        btnRf.setOnClickListener(this);
        btnVin.setOnClickListener(this);
        btnVout.setOnClickListener(this);

        circuitImage = view.findViewById(R.id.iv_circuit);

        typeGroup = view.findViewById(R.id.rg_type);
        // Switching the unknown only moves the disabled button; values stay as they are until the
        // next edit runs calculate.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshButtons();
            }
        });
    }

    /**
     * Radio ids map onto the numbering of solveFor, where 2 means Vout, not Vin as in getValue.
     * With no radio checked nothing is solved, but the buttons still redraw.
     */
    public void calculate() {
        int selectedId = typeGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.rad_r1) {
            amp.solveFor(0);
        } else if (selectedId == R.id.rad_rf) {
            amp.solveFor(1);
        } else if (selectedId == R.id.rad_vo) {
            amp.solveFor(2);
        }
        refreshButtons();
    }

    /**
     * R1 and Rf use the resistor dialog, preloaded with the current value. On OK the value is
     * stored, then the checked unknown is recomputed from it.
     */
    public void editResistor(int index) {
        ResistorDialog dialog = new ResistorDialog();
        dialog.init(requireActivity(), requireActivity(), amp.getLabel(context, index), amp.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String tag, int ret) {
                if (ret == (ResistorDialog.resultOk)) {
                    double result = dialog.readValue();
                    amp.setValue(index, result);
                    calculate();
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Vin and Vout use a plain number dialog. Editing Vin with Vout checked rescales Vout: Vin
     * changed from 5 to 2 with gain 3 gives Vout 6.
     */
    public void editVoltage(int index) {
        DoubleInputDialog dialog = new DoubleInputDialog();
        dialog.init(context, requireActivity(), amp.getLabel(context, index), amp.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String tag, int ret) {
                if (ret == (DoubleInputDialog.resultOk)) {
                    double result = dialog.readValue();
                    amp.setValue(index, result);
                    calculate();
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Every button is enabled and relabelled first, then the computed one is disabled. The final
     * else also covers no selection, so Vout is disabled whenever neither R1 nor Rf is checked,
     * and Vin is never disabled.
     */
    public void refreshButtons() {
        Button btns[] = {btnR1, btnRf, btnVin, btnVout};

        for (int i = 0; i < 4; i++) {
            btns[i].setEnabled(true);
            btns[i].setText(amp.getDisplayText(context, i));
        }

        int selectedId = typeGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.rad_r1) {
            btnR1.setEnabled(false);
        } else if (selectedId == R.id.rad_rf) {
            btnRf.setEnabled(false);
        } else {
            btnVout.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {

        if (view == btnR1) {
            editResistor(0);
        }
        if (view == btnRf) {
            editResistor(1);
        }
        if (view == btnVin) {
            editVoltage(2);
        }
        if (view == btnVout) {
            editVoltage(3);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frag_amp_non_inverting_cal, null);

        bindViews(rootView);
        // refreshButtons reads context and amp, so both must be set before it runs. The default
        // model gives Vout = (1 + 20e3/10e3) * 5 = 15 V.
        context = requireActivity();

        amp = new DalvoTroModel(10e3, 20e3, 5);
        refreshButtons();
        return rootView;
    }
}
