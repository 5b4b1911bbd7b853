/*
 * Searches standard resistor values for R1/R4 pairs that reach a desired gain, with R2 = R3 = 10
 * kΩ, so the gain reduces to 1 + 2·R1/R4. The desired gain lives in calc.gain and is set only
 * through the gain dialog, never recomputed from resistors. Calculate walks R1 through the chosen
 * series, solves R4 for each value, snaps R4 to a standard value and keeps candidates within 5 %
 * of the target in results. results is the same list the ResultAdapter shows, so it is changed in
 * place and followed by notifyDataSetChanged. Saving writes that list to a CSV file in the app's
 * working folder and shares the file.
 */
package amp.instrumentation;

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

import app.dialog.DoubleInputDialog;
import app.dialog.StringInputDialog;
import app.dialog.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InstrumentationCompFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";
    Context context;
    Myapp app;
    ListView resultList;
    ListView headerList;

    ResultAdapter resultAdapter;
    HeaderAdapter headerAdapter;

    Button btnClear;
    Button btnCalculate;
    ImageButton btnSave;
    Button btnGain;

    double[] resistorUnits = {1, 1_000, 1_000_000};
    double[] capacitorUnits = {1e-6, 1e-9, 1e-12};

    /**
     * Shared by reference with resultAdapter; replacing this list instead of clearing it would
     * leave the adapter showing the old one.
     */
    public List<InstrumentationCalc> results = new ArrayList<InstrumentationCalc>();
    /**
     * Holds the target gain at index 7; its resistor fields are overwritten as scratch during
     * Calculate.
     */
    public InstrumentationCalc calc;

    final int initialMode = 1;

    public InstrumentationCompFragment() {

    }

    public void bindViews(View view) {
        resultList = view.findViewById(R.id.listView1);
        headerList = view.findViewById(R.id.lv_header);

        btnClear = view.findViewById(R.id.btn_clear);
        btnCalculate = view.findViewById(R.id.btn_calculate);
        btnSave = view.findViewById(R.id.ibtn_save);

        btnClear.setOnClickListener(this);
        btnCalculate.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        btnGain = view.findViewById(R.id.btn_gain);
        btnGain.setOnClickListener(this);
    }

    public void setupViews(View view) {
        // Must run before the adapters are built, because both are created with this context.
        context = requireActivity();
        bindViews(view);

        headerAdapter = new HeaderAdapter(context);
        headerList.setAdapter(headerAdapter);

        resultAdapter = new ResultAdapter(context, results);
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    public void clearResults(View view) {
        results.clear();
        resultAdapter.notifyDataSetChanged();
    }

    public void onSaveClick(View view) {
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    public void writeCsv(String path) {
        Log.d(logTag, "SaveFile_Handler:");
        String title = getString(R.string.instrumentaton_amplifier) + "\r\n";
        // For a target gain of 10 the line ends in "= 10.0000".
        String desiredGainText = String.format(Locale.getDefault(), getString(R.string.desired_gain) + " = %s", String.format(Locale.getDefault(), "%.4f", calc.gain));
        String headerCsv = title + desiredGainText + "\r\n\r\n";

        CsvExporter.exportInstrumentationTable(context, results, path, headerCsv);
    }

    public void OnBtnCalculate_Click(View view) {
        int nItem = 0;
        AppSetup.hideKeyboard(requireActivity());

        GainSolver gainSolver = new GainSolver();

        double baseR1 = 1;
        results.clear();
        // These fields are changed without calling recomputeGain, which would replace the target
        // gain with the resistor-derived one.
        calc.r1 = 1;
        calc.r2 = 10_000;   // fixed value
        calc.r3 = 10_000;   // fixed value
        //  gain = (1+2*r1/r4)*(r3/r2) -> gain = 1+2*r1/r4
        calc.r4 = 2.0 * baseR1 / (calc.gain - 1.0);
        // base is built from calc.r4, so its own gain equals calc.gain and solveR4 inverts that
        // gain.
        InstrumentationCalc base = new InstrumentationCalc(baseR1, 10_000, 10_000, calc.r4, 1, 2);

        double r1 = 10;

        // Example with gain 10 and r1 = 10: solveR4 gives 2.222 Ω. If that snaps to 2.2 Ω, the
        // candidate gain is 1 + 20/2.2 ≈ 10.091, an error of +0.91 %, so the candidate is kept.
        while (true) {
            base.solveR4(r1);
            double r4 = UnitFormat.snapToNearestResistor(base.r4);
            InstrumentationCalc candidate = new InstrumentationCalc(r1, 10_000, 10_000, r4, 1, 2);
            // The error is relative to the target, in percent; a positive value means the
            // candidate's gain is above the target.
            double gain_err = (candidate.gain - calc.gain) / calc.gain * 100;

            if (Math.abs(gain_err) < 5) {      // gain error < 5%
                candidate.setGainError(gain_err);
                results.add(candidate);
            }
            nItem = results.size();

            // Without the pro flag, the search stops once five candidates pass the 5 % filter.
            if (!app.isPro()) {           // not paid
                if (nItem == 5)                   // limit to 5 items
                    break;
            }

            AppSettings.SeriesType series = AppSettings.getInstance().getResTol();
            // nextValue returns the next R1 in the chosen series. A value equal to r1 means the
            // series has no larger value, which ends the loop.
            double nextR1 = gainSolver.nextValue(series, r1);
            if (nextR1 == r1)
                break;
            r1 = nextR1;
        }

        resultAdapter.notifyDataSetChanged();
        nItem = results.size();

        // After the loop, non-pro users who hit the five-row limit are shown the upgrade dialog,
        // and the empty-result toast is skipped.
        if (!app.isPro()) {        // not paid
            if (nItem >= 5) {             // limit 5 items
                DialogHelper.showGoProDialog(context);
                return;
            }
        }

        if (nItem == 0)
            Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
    }

    public void showSaveDialog() {
        StringInputDialog dlgEdit = new StringInputDialog();
        dlgEdit.init(requireActivity(), requireActivity(), getString(R.string.fm_SAVE), "");
        dlgEdit.show();
        dlgEdit.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int nResult) {
                if (nResult == StringInputDialog.resultOk)
                    saveWithName(dlgEdit.getValue());
            }
        });
    }

    public void onGainButtonClick() {
        DoubleInputDialog dlgEdit = new DoubleInputDialog();
        dlgEdit.init(requireActivity(), requireActivity(), calc.getLabel(context, 7), calc.getValue(7));
        dlgEdit.show();
        dlgEdit.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int nResult) {
                if (nResult != DoubleInputDialog.resultOk)
                    return;

                double value = dlgEdit.readValue();
                // Gains at or below 1 are rejected, because the search computes R4 = 2·R1/(gain −
                // 1), which would be infinite or negative.
                if (value <= 1) {
                    String err_noninv_gain = requireActivity().getString(R.string.dalvotro_gain_error);
                    DialogHelper.showMessageDialog(context, requireActivity().getString(R.string.MESSAGE), err_noninv_gain);
                    return;
                }

                // The gain is stored without recomputeGain, so it stays as the target that
                // Calculate reads.
                calc.setValue(7, dlgEdit.readValue());
                updateGainLabel();
            }
        });
    }

    public void saveWithName(String filename_without_ext) {
        String filename_ext;

        // The check is case-sensitive: "run1" becomes "run1.csv", "run1.csv" is unchanged, and
        // "RUN.CSV" becomes "RUN.CSV.csv".
        if (!filename_without_ext.endsWith(".csv")) {
            filename_ext = filename_without_ext + ".csv";
        } else {
            filename_ext = filename_without_ext;
        }
        String filename_fullname = app.getWorkingFolder() + "/" + filename_ext;
        writeCsv(filename_fullname);
        FileOpener.shareFile(requireActivity(), filename_fullname);
    }

    public void updateGainLabel() {
        btnGain.setText(calc.getDisplayText(context, 7));
    }

    @Override
    public void onClick(View view) {
        if (view == btnGain)
            onGainButtonClick();
        if (view == btnSave)
            onSaveClick(null);
        if (view == btnClear)
            clearResults(null);
        if (view == btnCalculate)
            OnBtnCalculate_Click(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_instrumentation_comp, null);
        setupViews(v);
        // Assigned after setupViews but before any click can reach OnBtnCalculate_Click, which
        // reads app.isPro().
        app = (Myapp) requireActivity().getApplication();

        // Default: R1=20k, R2=5k, R3=10k, R4=10k, V1=2V, V2=4V -> Gain=10
        calc = new InstrumentationCalc(20000, 5000, 10000, 10000, 2.0, 4.0);
        // Needs calc, so it runs after calc is created. The constructor's gain of 10 becomes the
        // default target.
        updateGainLabel();
        return v;
    }

}
