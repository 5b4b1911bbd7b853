/*
 * Searches for resistor–capacitor pairs that reach a target oscillation frequency and lists them
 * in a table under a fixed header row. The target lives in the stage field and is edited through a
 * frequency dialog; the calculate action sweeps candidate capacitances from 1 pF, computes the
 * matching resistance, snaps it to a standard value, and keeps pairs whose real frequency is
 * within 1 % of the target. Results are PhaseShiftStage objects held in the results list, which
 * the result adapter reads directly, so each change to the list is followed by
 * notifyDataSetChanged. The same list feeds the CSV export, whose file is then shared.
 */
package app.oscillator;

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

public class PhaseShiftCalcFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";
    Myapp app;
    public PhaseShiftStage stage;
    Context context;
    ListView resultList;
    ListView headerList;
    ResultListAdapter resultAdapter;
    HeaderListAdapter headerAdapter;
    Button clearButton;
    Button calculateButton;
    ImageButton saveButton;
    Button foscButton;
    double[] resistorUnits = new double[]{1, 1e3, 1e6};
    double[] capacitorUnits = new double[]{1e-6, 1e-9, 1e-12};
    public List results = new ArrayList();
    final int startIndex = 1;

    public void initViews(View v) {
        resultList = v.findViewById(R.id.listView1);
        headerList = v.findViewById(R.id.lv_header);
        clearButton = v.findViewById(R.id.btn_clear);
        calculateButton = v.findViewById(R.id.btn_calculate);
        saveButton = v.findViewById(R.id.ibtn_save);
        clearButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        foscButton = v.findViewById(R.id.btn_fosc);
        foscButton.setOnClickListener(this);
    }

    public void setupLists(View v) {
        // context must be set before the adapters are built, because both take it in their
        // constructors.
        context = getActivity();
        initViews(v);
        headerAdapter = new HeaderListAdapter(context);
        headerList.setAdapter(headerAdapter);

        // The adapter keeps a reference to results itself, so clearing or adding here changes what
        // it shows once notified.
        resultAdapter = new ResultListAdapter(this.context, results);
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    public void clearResults(View v) {
        results.clear();
        resultAdapter.notifyDataSetChanged();
    }

    public void onSaveClicked(View v) {
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    public void writeCsv(String filePath) {
        Log.d(logTag, "SaveFile_Handler:");
        // Two CRLF-terminated header lines, the title and the target frequency, go ahead of the
        // table rows.
        String headerString = getString(R.string.phase_shift_oscillator) + "\r\n";
        String foscLine = String.format(Locale.getDefault(), getString(R.string.desired_osc_frequency) + " fosc = %s", UnitFormat.formatFrequency(stage.frequency));
        headerString += foscLine + "\r\n";
        CsvExporter.exportPhaseShiftTable(context, results, filePath, headerString);
    }

    public void OnBtnCalculate_Click(View v) {
        AppSetup.hideKeyboard(getActivity());
        GainSolver solver = new GainSolver();
        results.clear();
        double cestimate = 1 * 1e-12; //[F]
        // Ends when the solver returns the same capacitance it was given, or, without the pro
        // version, once five results are kept.
        for (; ; ) {
            double r = stage.resistanceFor(cestimate);
            // Candidates whose computed resistance falls below 1e-12 Ω are skipped.
            if (!(r < 1e-12)) {
                r = UnitFormat.snapToNearestResistor(r);
                PhaseShiftStage result = new PhaseShiftStage(r, cestimate);
                // Example: with a 1 MHz target, a snapped pair at 1.005 MHz gives an error of 5
                // kHz and +0.5 %, and is kept; one at 1.02 MHz gives +2 % and is dropped.
                double error = result.frequency - stage.frequency;
                double deltaPercent = error / stage.frequency * 100.0;
                if (Math.abs(deltaPercent) < 1.0) {
                    Log.d(logTag, "OnBtnCalculate_Click: \r\n" + result.describe());
                    result.setDeltaPercent(deltaPercent);
                    results.add(result);
                }
            }

            int resultCount = results.size();
            if (!app.isPro()) {
                if (resultCount == 5) break;
            }

            // The next candidate comes from the solver using the current capacitance and the
            // capacitor tolerance setting.
            double next_c = solver.nextValue(AppSettings.getInstance().getCapTol(), cestimate);
            if (next_c == cestimate) break;

            cestimate = next_c;
        }

        resultAdapter.notifyDataSetChanged();
        int num = results.size();
        // Reaching five results without the pro version shows the upgrade dialog and returns
        // before the empty-result check.
        if (!app.isPro()) {
            if (num >= 5) {
                DialogHelper.showGoProDialog(context);
                return;
            }
        }

        if (num == 0) {
            Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
        }
    }

    public void showSaveDialog() {
        final StringInputDialog dialog = new StringInputDialog();
        dialog.init(getActivity(), getActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String input, int result) {
                if (result == StringInputDialog.resultOk) {
                    saveToFile(dialog.getValue());
                }
            }
        });
    }

    public void showValuePicker(int index) {
        final FrequencyDialog dialog = new FrequencyDialog();
        dialog.init(getActivity(), getActivity(), stage.getButtonLabel(context, index), stage.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String input, int result) {
                if (result != FrequencyDialog.resultOk)
                    return;
                stage.setValue(index, dialog.readValue());
                // Solving index 1 recomputes capacitance from the unchanged resistance and the new
                // frequency; the sweep itself reads only the frequency, through resistanceFor.
                stage.solve(1);
                refreshFoscLabel();
            }
        });
    }

    public void saveToFile(String fileName) {
        if (fileName.endsWith(".csv") == false)
            fileName += ".csv";
        String path = app.getWorkingFolder() + "/" + fileName;
        writeCsv(path);
        FileOpener.shareFile(getActivity(), path);
    }

    public void refreshFoscLabel() {
        foscButton.setText(stage.getButtonText(context, 2));
    }

    @Override
    public void onClick(View v) {
        if (v == foscButton) showValuePicker(2);
        if (v == saveButton) onSaveClicked(null);
        if (v == clearButton) clearResults(null);
        if (v == calculateButton) OnBtnCalculate_Click(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_osc_phase_shift_comp, null);
        setupLists(v);
        app = (Myapp) getActivity().getApplication();
        // 10 kΩ with 6.497 pF gives fosc ≈ 0.15915 / (1e4 · 6.497e-12 · 2.449) ≈ 1.0 MHz, the
        // initial target.
        stage = new PhaseShiftStage(10e3, 6.497e-12);
        refreshFoscLabel();
        return v;
    }
}
