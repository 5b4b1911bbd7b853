/*
 * Searches for real resistor and capacitor values that build a second-order lowpass with the
 * chosen cutoff and Q. The fc, Q and resistor-range dialogs write into the shared target circuit
 * and refresh the button labels. Calculate steps resistor values from rangeMin to rangeMax, solves
 * the two capacitors for each value, snaps them to standard values, and keeps the combinations
 * within 1% of the target fc. Kept combinations go into the results list, which DetailAdapter
 * displays directly. Save asks for a file name, writes a CSV into the app working folder and
 * shares it.
 */
package app.lanletra;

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

import app.calc2.CsvExporter;
import app.calc2.GainSolver;
import app.calc2.UnitFormat;
import app.dialog.DoubleInputDialog;
import app.dialog.FrequencyDialog;
import app.dialog.ResultListener;
import app.dialog.StringInputDialog;

import app.util2.AppSettings;
import app.util2.AppSetup;
import app.util2.DialogHelper;
import app.util2.FileOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanletraCompFragment extends Fragment implements View.OnClickListener {
    ListView detailList, headerList;
    Button clearButton, calculateButton;
    ImageButton saveButton;
    Button fcButton, qButton, resButton;
    /**
     * The target circuit. Its fc, qFactor, rangeMin and rangeMax drive the search and the CSV
     * subtitle. It is created in onCreateView, before any button can be clicked.
     */
    public LanletraCircuit circuit;
    DetailAdapter detailAdapter;
    HeadAdapter headerAdapter;
    final String logTag = "EECAL";
    double[] UNIT = {1f, 1e3f, 1e6f};
    double[] SCALE = {1e-6, 1e-9, 1e-12};
    /**
     * The same list object is handed to DetailAdapter, so every clear or add must be followed by
     * notifyDataSetChanged before the list shows it.
     */
    public List results = new ArrayList();
    final int initialMode = 1;

    Context context;
    Myapp app;

    /**
     * All six buttons route to onClick, which tells them apart by identity.
     */
    public void bindViews(View view) {
        detailList = view.findViewById(R.id.listView1);
        headerList = view.findViewById(R.id.lv_header);

        clearButton = view.findViewById(R.id.btn_clear);
        calculateButton = view.findViewById(R.id.btn_calculate);
        saveButton = view.findViewById(R.id.ibtn_save);

        clearButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        fcButton = view.findViewById(R.id.btn_fc);
        qButton = view.findViewById(R.id.btn_q);
        resButton = view.findViewById(R.id.btn_res);

        fcButton.setOnClickListener(this);
        qButton.setOnClickListener(this);
        resButton.setOnClickListener(this);

    }

    /**
     * context must be set before the adapters are built, because both inflate their rows from it.
     */
    public void initViews(View view) {
        context = requireActivity();
        bindViews(view);
        headerAdapter = new HeadAdapter(context);
        headerList.setAdapter(headerAdapter);
        detailAdapter = new DetailAdapter(context, results);
        detailList.setAdapter(detailAdapter);
        detailAdapter.notifyDataSetChanged();
    }

    public void clearResults(View v) {
        results.clear();
        detailAdapter.notifyDataSetChanged();
    }

    /**
     * With no results, a message is shown and the method returns, so no empty file is ever
     * prompted for.
     */
    public void saveResults(View v) {

        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        promptFileName();
    }

    /**
     * The subtitle lines end in CRLF. They describe the target fc and Q, not the snapped values in
     * each result row.
     */
    public void exportCsv(String path) {
        Log.d(logTag, "SaveFile_Handler:");

        String subtitle = "";
        subtitle += getString(R.string.lanletra_2nd_filter) + " (LPF)\r\n";
        subtitle += String.format(Locale.getDefault(), getString(R.string.desired_cutoff_frequency) + " fc = %s", UnitFormat.formatFrequency(circuit.fc));
        subtitle += "\r\n" + "Q=" + circuit.qFactor + "\r\n";

        CsvExporter.exportLanletraKeyTable(context, results, path, subtitle);

    }

    /**
     * Rebuilds results from scratch on each click and stops early for non-pro users once five
     * combinations are kept.
     */
    public void OnBtnCalculate_Click(View v) {
        AppSetup.hideKeyboard(requireActivity());
        GainSolver solver = new GainSolver();
        results.clear();
        // The loop is a do-while, so at least one resistor value is solved even when rangeMin is
        // above rangeMax.
        double r = circuit.rangeMin;
        double prev;
        do {
            // circuit.c1 and circuit.c2 are read right after this as the two solved capacitor
            // values.
            circuit.solve(r);
            double cap1 = circuit.c1;
            double cap2 = circuit.c2;

            // Both capacitors must be at least 1e-12 F (1 pF) for the combination to be
            // considered.
            if (!(cap1 < 1e-12) && !(cap2 < 1e-12)) {
                double actual_C1 = UnitFormat.snapToNearestCapacitor(cap1);
                double actual_C2 = UnitFormat.snapToNearestCapacitor(cap2);

                //calculate error
                LanletraCircuit actual_circuit = new LanletraCircuit(r, r, actual_C1, actual_C2);
                // A signed percent error: target 1000 Hz and actual 1005 Hz gives 0.5, which is
                // kept; actual 988 Hz gives -1.2, which is dropped.
                double error = (actual_circuit.fc - circuit.fc) / circuit.fc * 100f;
                if (Math.abs(error) < 1.0f) {
                    Log.d(logTag, "OnBtnCalculate_Click: \r\n" + actual_circuit.describe());
                    actual_circuit.setError(error);
                    results.add(actual_circuit);
                }
            }
            int count = results.size();
            // Checked after every step, so a non-pro search ends as soon as the fifth result is
            // added.
            if ((!app.isPro()) && (count == 5)) break;
            prev = r;
            // Moves r to the next value for the resistor tolerance set in AppSettings.
            r = solver.nextValue(AppSettings.getInstance().getResTol(), r);
        } while (!(r > circuit.rangeMax) && (r != prev));
        detailAdapter.notifyDataSetChanged();
        //Make dialog
        int count = results.size();
        // Reaching the five-result cap for non-pro users shows the upgrade dialog, and an empty
        // search shows a toast.
        if ((!app.isPro()) && (count >= 5)) {
            DialogHelper.showGoProDialog(context);
        } else if (count == 0) {
            Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Saving happens only when the dialog reports OK. Any other result leaves results and files
     * untouched.
     */
    public void promptFileName() {
        final StringInputDialog inputDialog = new StringInputDialog();
        inputDialog.init(requireActivity(), requireActivity(), getString(R.string.fm_SAVE), "");

        inputDialog.show();
        inputDialog.setListener(new ResultListener() {
            @Override
            public void onResult(String str_result, int id) {
                if (id == StringInputDialog.resultOk) {

                    saveAndOpenCsv(inputDialog.getValue());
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
        // Index 4 is the fc slot. After the new value is stored, calculate(1) is run, and only the
        // button labels are updated, not the results list.
        final FrequencyDialog freqDlg = new FrequencyDialog();
        freqDlg.init(requireActivity(), requireActivity(), circuit.getTitle(context, index), circuit.getValue(index));
        freqDlg.show();
        freqDlg.setListener(new ResultListener() {
            @Override
            public void onResult(String str_result, int id) {
                if (id == FrequencyDialog.resultOk) {
                    circuit.setValue(index, freqDlg.readValue());
                    circuit.calculate(1);
                    refreshButtons();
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
        // Index 5 is the Q slot. It follows the same steps as editFrequency.
        final DoubleInputDialog dbDlg = new DoubleInputDialog();
        dbDlg.init(requireActivity(), requireActivity(), circuit.getTitle(context, index), circuit.getValue(index));
        dbDlg.show();
        dbDlg.setListener(new ResultListener() {
            @Override
            public void onResult(String str_result, int id) {
                if (id == DoubleInputDialog.resultOk) {
                    circuit.setValue(index, dbDlg.readValue());
                    circuit.calculate(1);   //compute by fc & damping ratio
                    refreshButtons();
                }
            }
        });
    }

    /**
     * RangeDialog returns its two values already ordered, so rangeMin never ends up above rangeMax
     * here. Results are not recomputed until Calculate is pressed.
     */
    public void editRange() {
        final RangeDialog dlg = new RangeDialog();
        dlg.setup(context, requireActivity(), getString(R.string.range), circuit.rangeMin, circuit.rangeMax);
        dlg.showDialog();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String str_result, int id) {
                if (id == RangeDialog.RESULT_OK) {
                    circuit.setRangeMin(dlg.value1);
                    circuit.setRangeMax(dlg.value2);
                    refreshButtons();
                }
            }
        });
    }


    /**
     * endsWith is case-sensitive, so "lpf" becomes "lpf.csv" while "lpf.CSV" becomes
     * "lpf.CSV.csv".
     */
    public void saveAndOpenCsv(String filename) {
        if (!filename.endsWith(".csv")) {
            filename += ".csv";
        }
        String absoluteFilename = app.getWorkingFolder() + "/" + filename;
        exportCsv(absoluteFilename);
        //Open the saved csv file
        FileOpener.shareFile(requireActivity(), absoluteFilename);
    }

    /**
     * Indices 4 and 5 match the slots that editFrequency and editQ write.
     */
    public void refreshButtons() {
        fcButton.setText(circuit.getButtonText(context, 4));
        qButton.setText(circuit.getButtonText(context, 5));
        resButton.setText(circuit.getRangeText(context));
    }

    @Override
    public void onClick(View v) {
        if (v == fcButton) editFrequency(4);
        if (v == qButton) editQ(5);
        if (v == resButton) editRange();
        if (v == saveButton) saveResults(null);
        if (v == clearButton) clearResults(null);
        if (v == calculateButton) OnBtnCalculate_Click(null);
    }

    /**
     * The circuit is built after initViews but before refreshButtons, which reads it for the
     * labels.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.frag_lanletra_comp_lpf, null);
        initViews(rootview);

        app = (Myapp) requireActivity().getApplication();
        // Default target: R1 = R2 = 10 kΩ and C1 = C2 = 0.1 µF.
        circuit = new LanletraCircuit(10000, 10000, 0.1e-6, 0.1e-6);
        refreshButtons();
        return rootview;
    }
}
