/*
 * Lets the user edit R1, Rf, Vi and Vo of one ResistorGainModel and recomputes whichever quantity
 * the radio group marks as unknown. Each button's slot 0 to 3 matches the model's value index. A
 * tap opens a resistor or number dialog for that slot. An accepted value is stored, the selected
 * unknown is solved again and every button label is redrawn. The unknown's button is disabled, so
 * it changes only by solving.
 */
package app.amp.differential;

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

public class DiffAmpCalcFragment extends Fragment implements View.OnClickListener {
    final String tag = "EECAL";
    Context context;         //copy of context

    Button btnR1, btnRf, btnVin, btnVout;
    ImageView ivCircuit;
    RadioGroup rgType;

    ResistorGainModel model;

    public DiffAmpCalcFragment() {
    }

    public void findViews(View view) {
        btnR1 = view.findViewById(R.id.btn_r1);
        // Tags 0 to 3 mirror the model indices R1, Rf, Vi, Vo; onClick compares the view itself
        // rather than reading the tag.
        btnR1.setTag(0);

        btnRf = view.findViewById(R.id.btn_rf);
        btnRf.setTag(1);

        btnVin = view.findViewById(R.id.btn_vin);
        btnVin.setTag(2);

        btnVout = view.findViewById(R.id.btn_vout);
        btnVout.setTag(3);


        btnR1.setOnClickListener(this);
        btnRf.setOnClickListener(this);
        btnVin.setOnClickListener(this);
        btnVout.setOnClickListener(this);

        ivCircuit = view.findViewById(R.id.iv_circuit);
        rgType = view.findViewById(R.id.rg_type);
        // Switching the unknown only relabels and re-enables the buttons; nothing is re-solved
        // until a value is next accepted.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshButtons();
            }
        });
    }

    public void showResistorDialog(final int index) {
        final ResistorDialog dialog = new ResistorDialog();
        dialog.init(requireActivity(), requireActivity(), model.getLabel(context, index), model.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String string, int result) {
                // A cancelled dialog leaves the model untouched; on OK the new value is stored
                // first so solveSelected computes the unknown from it.
                if (result == ResistorDialog.resultOk) {
                    model.setValue(index, dialog.readValue());
                    solveSelected();
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Value index 2 is Vi and 3 is Vo; the Vo button is only enabled here when R1 or Rf is the
     * unknown.
     */
    public void showVoltageDialog(final int indx) {
        final DoubleInputDialog dialog = new DoubleInputDialog();
        dialog.init(context, requireActivity(), model.getLabel(context, indx), model.getValue(indx));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String string, int result) {
                if (result == DoubleInputDialog.resultOk) {
                    model.setValue(indx, dialog.readValue());
                    solveSelected();
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Refresh all 4 buttons. Grey out one button according to which radio is checked
     */
    public void refreshButtons() {
        Button[] button_lists = {btnR1, btnRf, btnVin, btnVout};
        for (int i = 0; i < button_lists.length; i++) {
            button_lists[i].setEnabled(true);
            button_lists[i].setText(model.getLabelWithValue(context, i));
        }
        // Any checked id other than the R1 or Rf radio, including no selection, disables Vo.
        int id = rgType.getCheckedRadioButtonId();

        if (id == R.id.rad_r1) {        //R1
            btnR1.setEnabled(false);
        } else if (id == R.id.rad_rf) {  //Rf
            btnRf.setEnabled(false);
        } else {
            btnVout.setEnabled(false); //Vo
        }
    }

    /**
     * Solve the value selected by the radio group, then refresh the buttons
     */
    public void solveSelected() {
        // The solve index 2 means Vo, while the value index 2 means Vi. Example with R1 unknown,
        // Rf 20 kΩ, Vi 5 V, Vo 10 V: r1 = 20000 × 5 / 10 = 10 kΩ. If no radio matches, nothing is
        // solved, but the buttons still refresh.
        int id = rgType.getCheckedRadioButtonId();
        if (id == R.id.rad_r1) {        //R1
            model.solveFor(0);     //solve r1
        } else if (id == R.id.rad_rf) {  //Rf
            model.solveFor(1);     //solve rf
        } else if (id == R.id.rad_vo) { //vo
            model.solveFor(2);         //solve vo
        }
        refreshButtons();
    }

    @Override
    public void onClick(View v) {
        if (v == btnR1) {
            showResistorDialog(0);
        }
        if (v == btnRf) {
            showResistorDialog(1);
        }
        if (v == btnVin) {      //vin
            showVoltageDialog(2);
        }
        if (v == btnVout) {      //vout
            showVoltageDialog(3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_amp_differential_cal, null);
        findViews(v);
        // context must be set before refreshButtons, which builds labels through it.
        context = this.requireActivity();

        //create default value
        model = new ResistorGainModel(10000, 20000, 5);
        refreshButtons();
        return v;
    }


}
