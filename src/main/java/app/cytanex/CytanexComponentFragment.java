/*
 * For a target frequency held in model, sweeps inductance upward from 1 nH, computes the series
 * capacitance each value needs, snaps it to a standard capacitor, and lists the designs whose
 * resulting frequency lands within 1% of the target. onCreateView binds views and adapters, then
 * builds the model and labels the frequency button, which opens a dialog that updates the model.
 * results is shared with ResultAdapter and appears in the list after notifyDataSetChanged. Results
 * can be cleared, or saved as CSV to the app working folder and shared. Non-pro users are stopped
 * at five rows.
 */
package app.cytanex;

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

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.AppSettings;
import app.util2.AppSetup;
import app.util2.DialogHelper;
import app.util2.FileOpener;

import app.calc2.CsvExporter;
import app.calc2.GainSolver;
import app.calc2.UnitFormat;
import app.dialog.FrequencyDialog;
import app.dialog.ResultListener;
import app.dialog.StringInputDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CytanexComponentFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";
    Button clearButton, calculateButton,foscButton;
    ListView headerList;
    ListView resultList;
    ImageButton saveButton;
    ResultAdapter resultAdapter;
    HeaderAdapter headerAdapter;
    Context context;
    public BasicPoint model;
    double[] multipliers = {1, 1000, 1000000};
    double[] capUnits = {1e-6, 1e-9, 1e-12};
    /**
     * Holds BasicPoint items. This same list instance is given to ResultAdapter, so it must be
     * changed in place with clear and add; replacing it would disconnect the list view.
     */
    public List results = new ArrayList();
    final int defaultIndex = 1;
    Myapp app;
    public CytanexComponentFragment() {
        //Required empty public constructor
    }

    /**
     * Every id must exist in the inflated layout, or findViewById returns null and
     * setOnClickListener throws.
     */
    public void bindViews(View view) {
        resultList = view.findViewById(R.id.listView1);
        headerList = view.findViewById(R.id.lv_header);
        clearButton = view.findViewById(R.id.btn_clear);
        calculateButton = view.findViewById(R.id.btn_calculate);
        saveButton = view.findViewById(R.id.ibtn_save);
        clearButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        foscButton = view.findViewById(R.id.btn_fosc);
        foscButton.setOnClickListener(this);
    }

    public void setupAdapters(View view) {
        // context must be set before the adapters are built. requireActivity throws if the
        // fragment is not attached.
        context = this.requireActivity();
        bindViews(view);
        headerAdapter = new HeaderAdapter(context);
        headerList.setAdapter(headerAdapter);
        // result list
        resultAdapter = new ResultAdapter(context, results);
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    public void clearResults(View view) {
        results.clear();
        resultAdapter.notifyDataSetChanged();
    }

    public void saveResults(View view) {
        // With nothing to save, a message is shown and no file dialog opens.
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context,getString(R.string.app_name),getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    public void writeCsv(String fullPath) {
        Log.d(logTag, "SaveFile_Handler:");
        String strDesc;
        strDesc = getString(R.string.cytanex_oscillator) + "\r\n";
        // The CSV header records the target frequency the rows were searched for.
        strDesc += String.format(Locale.getDefault(), getString(R.string.desired_osc_frequency) + " fosc = %s", UnitFormat.formatFrequency(model.frequency)) + "\r\n";
        CsvExporter.exportBasicTable(context, results, fullPath, strDesc);
    }

    public void OnBtnCalculate_Click(View view) {
        // Every sweep restarts at 1 nH and refills results from empty.
        double inductance = 1e-9;       // inductance to be tried, start from 1nH
        AppSetup.hideKeyboard(requireActivity());
        GainSolver solver = new GainSolver();
        results.clear();
        double lastInductance;
        do {
            lastInductance = inductance;
            // The series capacitance this L needs at the target frequency, e.g. 1 µH at 1 MHz
            // needs about 25.3 nF.
            double seriesC = model.capacitanceFor(inductance);
            // sanity check
            if (!(seriesC < 1e-12)) {
                // snap to standard value, C1 = C2 = 2*C
                seriesC = UnitFormat.snapToNearestCapacitor(seriesC);
                // C1 and C2 are each twice the snapped value, so the point's own seriesC equals
                // the snapped value and its constructor derives the real frequency from it.
                BasicPoint point = new BasicPoint(inductance, seriesC*2, seriesC*2);
                // Signed error against the target, e.g. 1.005 MHz against 1 MHz gives +0.5.
                double error_percent = (point.frequency - model.frequency) / model.frequency * 100; // %error
                if (Math.abs(error_percent) < 1) {   // within 1% range?
                    Log.d(logTag, "OnBtnCalculate_Click: " + "\r\n" + point.describe());
                    point.setErrorPercent(error_percent);
                    results.add(point);
                }
            }

            // stop at 5 data points for non-registered user
            int rowcount = results.size();
            // For non-pro users the sweep stops as soon as five points are collected.
            if (app.isPro() == false) {
                if (rowcount == 5) break;
            }
            // The next inductance comes from GainSolver using the inductor tolerance setting. The
            // loop ends only when nextValue returns the value it was given.
            inductance = solver.nextValue(AppSettings.getInstance().getIndTol(), inductance);
        } while (inductance != lastInductance);
        resultAdapter.notifyDataSetChanged();

        // check number of data point
        int rowcount = results.size();
        // A non-pro user with five rows gets the upgrade dialog, and the empty-data toast is
        // skipped.
        if (app.isPro() == false) {
            if (rowcount >= 5) {
                DialogHelper.showGoProDialog(context);
                return;
            }
        }
        if (rowcount == 0) {
            Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
        }
    }

    public void showSaveDialog() {
        // create dialog
        final StringInputDialog dialog = new StringInputDialog();
        // The dialog opens with an empty name, and only the OK result saves.
        dialog.init(requireActivity(), requireActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String strValue, int result) {
                if (result == StringInputDialog.resultOk) { // OK button
                    String fname = dialog.getValue();
                    saveCsvFile(fname);
                }
            }
        });
    }

    public void calcFrequency(final int index) {
        final FrequencyDialog fd = new FrequencyDialog();
        // The dialog is prefilled with the current label and value for this index.
        fd.init(requireActivity(), requireActivity(), model.getLabel(context, index), model.getValue(index));
        fd.show();
        fd.setListener(new ResultListener() {
            @Override
            public void onResult(String strValue, int id) {
                if (id == FrequencyDialog.resultOk) { // OK button
                    // update the value from user input
                    model.setValue(index, fd.readValue());
                    //recalculate
                    model.recalculate(1);
                    // recalculate(1) has recomputed both capacitors from the new frequency and the
                    // current L, so only the button text needs refreshing.
                    updateFoscButton();
                }
            }
        });
    }
    public void saveCsvFile(String fname) {
        String full_path;
        String ext = ".csv";
        // The check is case-sensitive, so "data.CSV" becomes "data.CSV.csv".
        if (fname.endsWith(ext) == false) {
            fname += ext;
        }
        // The file is written under the app working folder and then offered for sharing.
        full_path = app.getWorkingFolder() + "/" + fname;
        writeCsv(full_path);
        FileOpener.shareFile(requireActivity(), full_path);
    }

    public void updateFoscButton(){
        foscButton.setText(model.getLabelWithValue(context,3));
    }

    @Override
    public void onClick(View view) {
        // Each button is tested separately; a click matches at most one.
        if (view==foscButton){
            calcFrequency(3);
        }

        if (view == saveButton) {
            saveResults(null);
        }

        if (view == clearButton) {
            clearResults(null);
        }

        if (view == calculateButton) {
            OnBtnCalculate_Click(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_osc_cytanex_comp, null);
        setupAdapters(root);
        // app is read by calculate and save, so it must be set before any click.
        app = (Myapp) this.requireActivity().getApplication();
        // Starts at 33 µH with two 0.666306 µF capacitors, a series 0.333153 µF, which the
        // constructor turns into about 48 kHz.
        model = new BasicPoint(33e-6, 0.666306e-6, 0.666306e-6);
        updateFoscButton();
        return root;
    }
}
