/*
 * Searches for standard resistor pairs that realise a desired inverting gain and lists them with
 * their gain error. The gain button edits the target gain held in calc. Calculate steps R1 through
 * values from GainSolver, snaps the matching Rf, and keeps pairs within 5 percent of the target.
 * The kept pairs appear through ResultListAdapter over the same results list. Save writes that
 * list to a CSV file in the app's working folder and shares it.
 */
package app.calc;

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
import app.util2.AppSettings;
import app.util2.AppSetup;
import app.util2.DialogHelper;
import app.util2.FileOpener;
import app.dialog.DoubleInputDialog;
import app.dialog.ResultListener;
import app.dialog.StringInputDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InvertingAmpCompFragment extends Fragment implements View.OnClickListener {

    ListView resultListView, headerListView;
    ResultListAdapter resultAdapter;
    HeaderListAdapter headerAdapter;
    Button clearButton, calculateButton, gainButton;
    ImageButton saveButton;

    /**
     * On this screen calc carries the target gain; its R1 and Rf are overwritten on every
     * calculation.
     */
    public InvertingAmpCalc calc;
    final String logTag = "EECAL";

    double[] scaleFactors = {1.0, 1e3, 1e6};
    double[] scaleFactorsSmall = {1e-6, 1e-9, 1e-12};

    Context context;


    /**
     * The adapter keeps this exact list, so it must be cleared and filled in place, never
     * reassigned, for the view to follow.
     */
    public List  results = new ArrayList();
    final int defaultMode = 1;
    Myapp app;

    public void initViews(View view) {
        resultListView = view.findViewById(R.id.listView1);
        headerListView = view.findViewById(R.id.lv_header);
        clearButton = view.findViewById(R.id.btn_clear);
        calculateButton = view.findViewById(R.id.btn_calculate);
        saveButton = view.findViewById(R.id.ibtn_save);
        clearButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        gainButton = view.findViewById(R.id.btn_gain);
        gainButton.setOnClickListener(this);
    }

    public void setupViews(View view) {
        context = requireActivity();
        initViews(view);

        //--------- Header -------------------
        headerAdapter = new HeaderListAdapter(context);
        headerListView.setAdapter(headerAdapter);

        //---------------- results
        resultAdapter = new ResultListAdapter(context, results);
        resultListView.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view == gainButton) {
            showGainDialog();
        }

        if (view == saveButton) {
            onSaveClick(null);
        }

        if (view == clearButton) {
            onClearClick(null);
        }

        if (view == calculateButton) {
            OnBtnCalculate_Click(null);
        }
    }


    public void onClearClick(View view) {
        results.clear();
        resultAdapter.notifyDataSetChanged();
    }

    public void onSaveClick(View view) {
        // An empty table shows a message instead of the file-name dialog.
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }

        showSaveDialog();
    }

    public void saveCsv(String filename) {
        Log.d(logTag, "SaveFile_Handler:");

        String title = getString(R.string.inverting_amplifier) + "\r\n";
        // The header is the title, a desired-gain line with four decimals such as -2.0000, and a
        // blank line, each ended by CRLF.
        String equ = String.format(Locale.getDefault(), getString(R.string.desired_gain) + " = %s", String.format(Locale.getDefault(), "%.4f", calc.gain)) + "\r\n";
        String data_header = title + equ + "\r\n";

        CsvExporter.exportInvertingTable(context, results, filename, data_header);  // output in CSV format
    }

    public void OnBtnCalculate_Click(View view) {
        AppSetup.hideKeyboard(requireActivity());
        GainSolver gainSolver = new GainSolver();
        results.clear();

        // set R1 first, then Rf
        calc.r1 = 1e3;
        calc.rf = -calc.gain * calc.r1;

        InvertingAmpCalc base = new InvertingAmpCalc(calc.r1, calc.rf, calc.vin);
        // The search starts at R1 = 10 Ω and advances by GainSolver.nextValue under the configured
        // resistor tolerance.
        double r1 = 10.0;
        do {
            // recalcRf sets Rf = -base.gain * r1; base's stored gain equals calc.gain
            // from the constructor.
            base.recalcRf(r1);
            double rf_temp = UnitFormat.snapToNearestResistor(base.rf);

            // r1 is passed as R1, so the result's gain is -rf_temp/r1.
            InvertingAmpCalc candidate = new InvertingAmpCalc(r1, rf_temp, calc.vin);

            // This is the relative deviation in percent. With target -2, R1 10 Ω and a snapped Rf
            // of 22 Ω, the candidate gain is -2.2 and delta = (-2.2 + 2) / -2 × 100 = +10, so the
            // pair is dropped. A snapped 20 Ω gives 0 and is kept. showGainDialog accepts only
            // negative gains, so the divisor is nonzero.
            double delta = (candidate.getGain() - calc.gain) / calc.gain * 100;
            if (Math.abs(delta) < 5.0) {
                Log.d(logTag, "OnBtnCalculate_Click: \r\n" + candidate.describe());
                candidate.setErrorPercent(delta);
                results.add(candidate);
            }


            int iNumber = results.size();
            // This is checked after every step, so the free version stops as soon as the fifth
            // pair is stored.
            if ((!app.isPro()) && (iNumber == 5)) {
                break;      // limited to 5 results unless the full version
            }

            double r1_new = gainSolver.nextValue(AppSettings.getInstance().getResTol(), r1);
            // Apart from the five-result limit, the loop ends only when nextValue returns its
            // input unchanged.
            if (r1_new == r1) {
                break;
            } else {
                r1 = r1_new;
            }

        } while (true);

        // Refresh the result Listview
        resultAdapter.notifyDataSetChanged();

        // without the full version, show the notice
        int iNumber = results.size();
        // A free version that reached the limit gets the upgrade notice and returns. Otherwise an
        // empty list gets a short toast.
        if ((!app.isPro()) && (iNumber >= 5)) {
            DialogHelper.showGoProDialog(context);
            return;
        }

        // If the list is empty, display "No data available"
        if (iNumber == 0) {
            Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
        }
    }

    public void showSaveDialog() {
        final StringInputDialog dialog = new StringInputDialog();

        // The dialog starts empty, and the name confirmed with OK goes to saveFileNamed.
        dialog.init(requireActivity(), requireActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String key, int result) {
                if (result == StringInputDialog.resultOk) {
                    String filename = dialog.getValue();
                    saveFileNamed(filename);
                }

            }
        });
    }


    public void showGainDialog() {
        final DoubleInputDialog dialog = new DoubleInputDialog();
        dialog.init(requireActivity(), requireActivity(), calc.getLabel(context, 4), calc.getValue(4));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String key, int result) {
                if (result == DoubleInputDialog.resultOk) {
                    double gain = dialog.readValue();
                    // An inverting gain must be negative, so zero and positive entries are refused
                    // with a message and the stored gain is kept.
                    if (gain >= 0) {
                        String msg = requireActivity().getString(R.string.inverting_gain_error);
                        DialogHelper.showMessageDialog(context, requireActivity().getString(R.string.MESSAGE), msg);
                        return;
                    }
                    // Only the gain field changes. Results already listed keep the error computed
                    // against the old target until the next calculation.
                    calc.setValue(4, dialog.readValue());  // update the value
                    updateGainButton();
                }

            }
        });
    }

    public void saveFileNamed(String filename) {
        // The check is case-sensitive: "run1" becomes "run1.csv", but "run1.CSV" becomes
        // "run1.CSV.csv".
        if (!filename.endsWith(".csv")) {
            filename = filename + ".csv";
        }

        String pathname = app.getWorkingFolder() + "/" + filename;
        saveCsv(pathname);
        FileOpener.shareFile(requireActivity(), pathname);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_amp_inverting_comp, null);
        // setupViews sets context and both adapters before app and calc are assigned. Those two
        // are needed only once a button is pressed, except by updateGainButton, which runs after
        // calc is created.
        setupViews(view);


        app = (Myapp) requireActivity().getApplication();
        // The starting R1 of 10 kΩ and Rf of 20 kΩ give an initial target gain of -2.
        calc = new InvertingAmpCalc(10000, 20000, 5.0);
        updateGainButton();

        return view;
    }

    public void updateGainButton() {
        gainButton.setText(calc.getLabelWithValue(context, 4));
    }
}
