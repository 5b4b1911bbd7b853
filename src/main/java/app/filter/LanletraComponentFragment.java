/*
 * Searches for a high-pass multiple-feedback design with two equal capacitors and preferred-value
 * resistors that meets a target cutoff. Dialogs set fc, Q and a capacitor range on the shared
 * filter model. Calculate then steps the capacitor through a tolerance series, solves and snaps
 * the resistors, and keeps designs within 1% of the target fc in results, which the result adapter
 * shows directly. Results can be cleared, or written to a CSV file in the app working folder and
 * shared. The lite version stops at five rows.
 */
package app.filter;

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
import app.dialog.FrequencyDialog;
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

public class LanletraComponentFragment extends Fragment implements View.OnClickListener {
    final String TAG = "EECAL";

    Button calculateButton;
    Button clearButton;
    Button fcButton;
    Button qButton;
    Button capButton;
    ListView resultList;
    ListView headerList;
    ResultListAdapter resultAdapter;
    HeaderListAdapter headerAdapter;
    ImageButton saveButton;

    /**
     * The target design holds fc, Q and the capacitor range, and solve() writes r1 and r2 back
     * into it.
     */
    public MultiFeedbackPoint filter;     // lanletra filter
    Context context;
    /**
     * This list is shared by reference with resultAdapter, so it is cleared and filled in place,
     * never reassigned, and notifyDataSetChanged follows each change.
     */
    public List results = new ArrayList();
    Myapp app;

    double[] cutoffValues = {1.00, 1000.00, 1000000.00};
    double[] unitValues = { 0.000001, 0.000000001, 0.000000000001 };
    final int requestCode =1;

    public void bindViews(View v) {

        resultList = v.findViewById(R.id.listView1);
        headerList = v.findViewById(R.id.lv_header);

        clearButton = v.findViewById(R.id.btn_clear);
        calculateButton = v.findViewById(R.id.btn_calculate);
        saveButton = v.findViewById(R.id.ibtn_save);

        clearButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        fcButton = v.findViewById(R.id.btn_fc);
        qButton = v.findViewById(R.id.btn_q);
        capButton = v.findViewById(R.id.btn_cap);
        fcButton.setOnClickListener(this);
        qButton.setOnClickListener(this);
        capButton.setOnClickListener(this);
    }

    /**
     * Must run before any click handling, because it binds the buttons and creates resultAdapter,
     * which clearResults and the calculation notify.
     */
    public void setupLists(View currentView) {
        context = requireActivity();
        bindViews(currentView);
        headerAdapter = new HeaderListAdapter(context);
        headerList.setAdapter(headerAdapter);
        resultAdapter = new ResultListAdapter(context, results);
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    public void clearResults(View view) {
        results.clear();
        resultAdapter.notifyDataSetChanged();
    }

    public void onSaveClick(View view) {
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(com.norritec.opamp_tools.R.string.app_name), getString(com.norritec.opamp_tools.R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    /**
     * Builds a three-line header of title, target fc and Q, each line ending in CRLF, and passes
     * it with the results to CsvExporter.
     */
    public void saveToCsv(String filename) {
        Log.d(TAG, "SaveFile_Handler:");
        String header = getString(com.norritec.opamp_tools.R.string.lanletra_2nd_filter) + " (HPF)\r\n" +
                String.format(Locale.getDefault(), getString(com.norritec.opamp_tools.R.string.desired_cutoff_frequency) + " fc = %s", UnitFormat.formatFrequency(filter.fc)) + "\r\n" +
                "Q=" + filter.qFactor + "\r\n";

        CsvExporter.exportMultiFeedbackTable(context, results, filename, header);
    }

    /**
     * Steps the shared capacitor value from rangeMin through the selected preferred-value series up
     * to rangeMax.
     */
    public void OnBtnCalculate_Click(View view) {
        AppSetup.hideKeyboard(requireActivity());
        GainSolver gain_solver = new GainSolver();

        this.results.clear();
        double cap = filter.rangeMin;
        while (true) {
            // Solves the resistors for capacitor value cap; r1 and r2 then hold the resistor
            // values.
            filter.solve(cap);
            double r1_comp = filter.r1;
            double r2_comp = filter.r2;


            // Skips a capacitor value whose solved resistors fall below 1E-3 ohm.
            if ((r1_comp < 1E-3) || (r2_comp < 1E-3)) {
                // values too small, skip this step
            } else {
                // Rounds each resistor to the nearest preferred value; the snapped pair no longer
                // gives exactly fc, which is why the check below is needed.
                double res1 = UnitFormat.snapToNearestResistor(r1_comp);
                double res2 = UnitFormat.snapToNearestResistor(r2_comp);

                // Builds a design from the snapped resistors and two equal capacitors, and its fc
                // is compared with the target.
                MultiFeedbackPoint temp_filter = new MultiFeedbackPoint(res1, res2, cap, cap);
                // Percentage deviation from the target, e.g. a 1000 Hz target and a 1005 Hz result
                // give +0.5% and the design is kept, while 1012 Hz gives 1.2% and is dropped.
                double error = ((temp_filter.fc - filter.fc) / filter.fc) * 100.0f;
                if (Math.abs(error) < 1.0) {
                    Log.d(TAG, "OnBtnCalculate_Click: " + "\r\n" + temp_filter.describe());
                    temp_filter.setError(error);
                    this.results.add(temp_filter);
                }
            }

            int rows = results.size();
            // In the lite version the loop ends once five rows are collected, checked after every
            // step.
            if (false == app.isPro()) {
                //pro version has unlimited data
                if (rows == 5) break;   // max for lite version
            }

            // Asks GainSolver for the value after cap, using the capacitor tolerance setting.
            double next = gain_solver.nextValue(AppSettings.getInstance().getCapTol(), cap);
            // Stops past rangeMax, or when the series returns the same value, which would otherwise
            // loop forever.
            if ((next > filter.rangeMax) || (next == cap))
            {
                break;      // next value beyond the range or unchanged
            }
            cap = next;
        }
        resultAdapter.notifyDataSetChanged();

        int rows = results.size();
        // A lite run that reached five rows shows the upgrade prompt instead of the empty-results
        // toast.
        if (false == app.isPro()) {   // free version has limited max availble records
            if (rows >= 5) {
                DialogHelper.showGoProDialog(context);
                return;
            }
        }
        if (rows == 0) {
            Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
        }
    }

    public void showSaveDialog() {
        StringInputDialog dlg = new StringInputDialog();
        dlg.init(requireActivity(), requireActivity(), getString(com.norritec.opamp_tools.R.string.fm_SAVE), "");
        dlg.show();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String value, int result) {
                // Saves only on OK, using the name typed into the dialog.
                if (result == StringInputDialog.resultOk) {
                    String name = dlg.getValue();
                    saveToFile(name);
                }
            }
        });
    }

    /**
     * On OK, stores the ordered range from the dialog and updates the range button label, while
     * Cancel leaves the range unchanged.
     */
    public void showRangeDialog() {

        CapRangeDialog dlg = new CapRangeDialog();
        dlg.init(context, requireActivity(), getString(R.string.range), filter.rangeMin, filter.rangeMax);
        dlg.showDialog();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String value, int result) {
                if (result == CapRangeDialog.OK_RESULT) {
                    filter.setRangeMin(dlg.c1);
                    filter.setRangeMax(dlg.c2);
                    refreshButtons();
                }
            }
        });
    }

    /**
     * Index 4 selects fc in the filter's value table; after OK, the filter recalculates with
     * calculate(1) and the button labels refresh.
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
     * Follows the same flow as showFcDialog for Q at index 5, using a plain number dialog.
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
     * Appends .csv when it is missing, e.g. run1 becomes run1.csv, writes the file under the app
     * working folder, then offers it for sharing.
     */
    public void saveToFile(String name) {
        if (!name.endsWith(".csv")) {
            name += ".csv";
        }
        String filename = app.getWorkingFolder() + "/" + name;
        saveToCsv(filename);
        FileOpener.shareFile(requireActivity(), filename);
    }

    /**
     * Indexes 4 and 5 match the fc and Q positions that the dialogs edit.
     */
    public void refreshButtons() {
        fcButton.setText(filter.getButtonText(context, 4));
        qButton.setText(filter.getButtonText(context, 5));

        capButton.setText(filter.getRangeText(context));
    }

    /**
     * Dispatches by view identity; the handlers ignore their View argument, so null is passed.
     */
    @Override
    public void onClick(View view) {
        if (view == fcButton) showFcDialog(4);
        if (view == qButton) showQDialog(5);
        if (view == capButton) showRangeDialog();
        if (view == saveButton) onSaveClick(null);
        if (view == clearButton) clearResults(null);
        if (view == calculateButton) OnBtnCalculate_Click(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_lanletra_2nd_comp_hpf, null);
        setupLists(v);
        app = (Myapp) requireActivity().getApplication();
        // The default model uses 10 kOhm resistors and 1E-7 capacitors, and it must exist before
        // refreshButtons reads it.
        filter = new MultiFeedbackPoint(10000.0, 10000.0, 1E-7, 1E-7);
        refreshButtons();
        return v;
    }
}
