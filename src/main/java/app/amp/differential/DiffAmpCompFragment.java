/*
 * Searches for resistor pairs that approximate a user-chosen gain, lists them and exports them as
 * CSV. The target gain lives in a ResistorGainModel. Calculate sweeps R1 upward from 10 Ω, derives
 * Rf, snaps it, and keeps pairs whose gain is within 5 % of the target, appending them to results.
 * results is the same list the DetailAdapter shows, so each change to it is followed by
 * notifyDataSetChanged. Save asks for a file name, writes the table under a header naming the
 * desired gain, then shares the file.
 */
package app.amp.differential;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.calc2.CsvExporter;
import app.calc2.GainSolver;
import app.calc2.UnitFormat;
import app.dialog.DoubleInputDialog;
import app.dialog.ResultListener;
import app.dialog.StringInputDialog;

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.AppSettings;
import app.util2.AppSetup;
import app.util2.DialogHelper;
import app.util2.FileOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiffAmpCompFragment extends Fragment implements View.OnClickListener {
    final String tag = "EECAL";
    ListView listView;                     //listview to store data
    ListView headerListView;                     //listview header
    Myapp app;
    DetailAdapter detailAdapter;
    HeaderAdapter headerAdapter;
    Context context;                    //copy of context

    Button btnClear;
    Button btnCalculate;
    ImageButton ibtnSave;
    Button btnGain;

    public ResistorGainModel model;          //info model

    double resistorUnits[] = {1, 1e3, 1e6};        //unit in ohm
    double capacitorUnits[] = {1e-6, 1e-9, 1e-12};  //unit in F

    /**
     * Filled by OnBtnCalculate_Click and emptied by Clear; detailAdapter holds this exact object,
     * so it is changed in place, and reassigning it would leave the adapter on the old list.
     */
    public List results = new ArrayList();       //store all data
    final int position = 1;

    public void findViews(View view) {
        listView = view.findViewById(R.id.listView1);
        headerListView = view.findViewById(R.id.lv_header);

        btnClear = view.findViewById(R.id.btn_clear);
        btnCalculate = view.findViewById(R.id.btn_calculate);
        ibtnSave = view.findViewById(R.id.ibtn_save);

        btnClear.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
        ibtnSave.setOnClickListener(this);

        btnGain = view.findViewById(R.id.btn_gain);
        btnGain.setOnClickListener(this);
    }

    public void initViews(View v) {
        // context is set before the adapters are built because both constructors take it.
        context = requireActivity();
        findViews(v);

        headerAdapter = new HeaderAdapter(context);
        headerListView.setAdapter(headerAdapter);

        detailAdapter = new DetailAdapter(context, results);
        listView.setAdapter(detailAdapter);
        detailAdapter.notifyDataSetChanged();
    }

    public void onClear(View v) {
        results.clear();
        detailAdapter.notifyDataSetChanged();
    }

    public void onSave(View v) {
        // With nothing to save the user gets a message and no file-name prompt.
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    /**
     * Save all data to a csv file
     *
     * @param s_filename : full path file name
     */
    public void saveFile(String s_filename) {
        Log.d(tag, "SaveFile_Handler:");
        StringBuilder sb = new StringBuilder();
        //title
        String title = getString(R.string.differential_amplifier) + "\r\n";
        sb.append(title);

        // The header text is the title, then the target gain to four decimals, then a blank line
        // before the table that CsvExporter writes.
        String gain = String.format(Locale.getDefault(), "%.4f", model.gain);
        sb.append(String.format(Locale.getDefault(), getString(R.string.desired_gain) + " = %s", gain) + "\r\n\r\n");

        CsvExporter.exportDifferentialTable(context, results, s_filename, sb.toString());
    }

    /**
     * When calculate button pressed. Calculate all components and fill it into listview
     */

    public void OnBtnCalculate_Click(View view) {
        AppSetup.hideKeyboard(requireActivity());
        GainSolver solver = new GainSolver();

        results.clear();      //new calculation . Clear everything
        // The model's R1 is reset to 1 kΩ and Rf to gain × 1 kΩ (gain 2 gives 2 kΩ); model_new is
        // built from these, so its gain equals the target and updateRf can scale Rf for any R1.
        double r1 = 1e3;
        double rf = r1 * model.gain;

        model.rf = rf;
        model.r1 = r1;
        ResistorGainModel model_new = new ResistorGainModel(r1, rf, model.vi);           //calculate first Rf according to r1 and gain

        double gain_rel_error;           //result
        double rf_new;                     //updated resistor value
        r1 = 10;                        //start from 10ohm

        while (true) {
            //find all related Rf according to r1 and gain
            model_new.updateRf(r1);
            // updateRf sets Rf = target gain × r1, which is then replaced by what
            // UnitFormat.snapToNearestResistor returns; the candidate's gain is rf_new / r1.
            rf_new = UnitFormat.snapToNearestResistor(model_new.rf);
            ResistorGainModel candidate = new ResistorGainModel(r1, rf_new, model.vi);

            // Relative error in percent against the target. Example: target 2, r1 = 10 Ω; if Rf
            // snaps to 22 Ω the gain is 2.2 and the error is (2.2 − 2) / 2 × 100 = +10, so the
            // pair is dropped, as only |error| < 5 is kept.
            gain_rel_error = (candidate.getGain() - model.gain) / (model.gain) * 100;

            if (Math.abs(gain_rel_error) < 5) {
                Log.d(tag, "OnBtnCalculate_Click: \r\n" + candidate.describe());
                candidate.setDelta(gain_rel_error);
                results.add(candidate);       //add to list
            }
            int size = results.size();
            // Free users stop as soon as the fifth match is added; the check runs after every
            // step, so their list never passes five.
            if (app.isPro() == false) {
                if (size == 5) {
                    break;
                }                 //if free, only allow 5 entries
            }
            // The sweep ends only when GainSolver.nextValue returns the same R1 it was given, so
            // pro users depend on that for the loop to finish.
            double r1_new = solver.nextValue(AppSettings.getInstance().getResTol(), r1);
            if (r1_new == r1) break;
            r1 = r1_new;
        }
        detailAdapter.notifyDataSetChanged();
        int size = results.size();
        // Pro users, and free users with fewer than five results, only get a toast when the list
        // is empty; a free user who reached the cap of five sees the upgrade dialog.
        if (app.isPro() == true || size < 5) {
            //check for no data case
            if (size == 0) {
                Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
            }
        } else {
            //free user has at least 5 entries
            DialogHelper.showGoProDialog(context);
        }
    }

    /**
     * User click save button. Show filename input dialog
     */
    public void showSaveDialog() {
        StringInputDialog dialog = new StringInputDialog();
        dialog.init(requireActivity(), requireActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String string, int result) {
                // Only OK saves; the entered name is passed on to saveToCsv.
                if (result == StringInputDialog.resultOk) {
                    saveToCsv(dialog.getValue());
                }
            }
        });
    }

    /**
     * gain editbox pressed, show dialog
     */

    public void showGainDialog() {
        DoubleInputDialog dialog = new DoubleInputDialog();
        dialog.init(requireActivity(), requireActivity(), model.getLabel(context, 4), model.getValue(4));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String string, int result) {
                if (result == DoubleInputDialog.resultOk) {
                    // A zero or negative gain is rejected with a message and the old gain is kept;
                    // a zero target would also divide by zero in the error formula.
                    if (dialog.readValue() <= 0) {
                        String s = requireActivity().getString(R.string.diff_amp_gain_error);
                        DialogHelper.showMessageDialog(context, requireActivity().getString(R.string.MESSAGE), s);
                        return;
                    }
                    // Only the gain field changes here; R1 and Rf are reset by the next Calculate.
                    model.setValue(4, dialog.readValue());
                    refreshGainButton();            //Refresh button
                }
            }
        });
    }

    /**
     * Save All output to csv
     *
     * @param s_filename
     */
    public void saveToCsv(String s_filename) {
        // The name gets ".csv" appended unless it already ends with it (the check is
        // case-sensitive), then it is placed in the app's working folder.
        if (s_filename.endsWith(".csv") == false) {
            s_filename += ".csv";
        }

        //add path
        s_filename = app.getWorkingFolder() + "/" + s_filename;
        saveFile(s_filename);
        // Shared after saveFile returns, using the same full path.
        FileOpener.shareFile(requireActivity(), s_filename);
    }

    public void refreshGainButton() {
        btnGain.setText(model.getLabelWithValue(context, 4));
    }

    @Override
    public void onClick(View v) {
        if (v == btnGain) {
            showGainDialog();
        }
        if (v == ibtnSave) {
            onSave(null);
        }
        if (v == btnClear) {
            onClear(null);
        }
        if (v == btnCalculate) {
            OnBtnCalculate_Click(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_amp_differential_comp, null);
        initViews(v);
        // app is assigned after initViews; Calculate and Save read it only from clicks, which come
        // later.
        app = (Myapp) requireActivity().getApplication();

        //create default parameter
        model = new ResistorGainModel(10e3, 20e3, 5);
        refreshGainButton();
        return v;
    }


}
