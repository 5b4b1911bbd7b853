/*
 * Finds standard-series resistor pairs for a non-inverting amplifier whose gain lands within 5
 * percent of a gain the user sets, lists them, and exports them as CSV. The gain button edits amp
 * at index 4. The calculate button refills the shared results list in place, and ResultAdapter,
 * which holds that same list, redraws after notifyDataSetChanged. onCreateView binds views and
 * adapters before it creates app and amp, and later clicks rely on both. Saving asks for a name,
 * writes a header plus the table into the app's working folder, then shares that file.
 */
package dalvotro;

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
import app.dialog.ResultListener;
import app.dialog.StringInputDialog;
import app.util2.AppSettings;
import app.util2.AppSetup;
import app.util2.DialogHelper;
import app.util2.FileOpener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalculatorFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";
    final int defaultMode = 1;
    Context context;
    ListView listView;
    HeaderAdapter headerAdapter;
    ListView headerListView;
    ResultAdapter resultAdapter;
    Button clearBtn;
    Button calcBtn;
    ImageButton saveBtn;
    Button gainBtn;
    Myapp app;

    double[] multipliers = {1, 1e3, 1e6};
    double[] unitScales = {1e-6, 1e-9, 1e-12};

    /**
     * Handed to ResultAdapter by reference, so it is cleared and refilled rather than replaced.
     * The raw type accepts anything, but the adapter casts every item to DalvoTroModel.
     */
    public List results = new ArrayList<DalvoTroModel>();
    /**
     * Carries the target gain (index 4) and the Vin copied into every candidate; each search
     * overwrites its r1 and rf.
     */
    public DalvoTroModel amp;

    public CalculatorFragment() {
    }


    public void bindViews(View rootView) {
        listView = rootView.findViewById(R.id.listView1);
        headerListView = rootView.findViewById(R.id.lv_header);
        clearBtn = rootView.findViewById(R.id.btn_clear);
        calcBtn = rootView.findViewById(R.id.btn_calculate);
        saveBtn = rootView.findViewById(R.id.ibtn_save);

        clearBtn.setOnClickListener(this);
        calcBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        gainBtn = rootView.findViewById(R.id.btn_gain);
        gainBtn.setOnClickListener(this);
    }

    public void setupLists(View rootView) {
        // Context is set first because the adapters, dialogs and gain label read it. bindViews
        // must run before setAdapter because the list views are null until then.
        context = requireActivity();
        bindViews(rootView);

        headerAdapter = new HeaderAdapter(context);
        headerListView.setAdapter(headerAdapter);

        resultAdapter = new ResultAdapter(context, results);
        listView.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    public void clearResults(View v) {
        results.clear();
        resultAdapter.notifyDataSetChanged();
    }

    public void saveResults(View v) {
        // An empty table opens a message instead of the name dialog, so no header-only file is
        // written.
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
        } else {
            showSaveDialog();
        }
    }


    /**
     * Writes the result list to a CSV file, preceded by a header with the desired gain.
     */
    public void writeCsvFile(String filename) {
        Log.d(logTag, "SaveFile_Handler:");
        // The header is the circuit name, a line with the target gain to four decimals, then a
        // blank line before the table, with CRLF line ends. For a gain of 3 in a locale with a
        // decimal point, the second line ends in "= 3.0000".
        String header =  getString(R.string.non_inverting_amplifier) +"\r\n";
        header += String.format(Locale.getDefault(), getString(R.string.desired_gain) + " = %s", String.format(Locale.getDefault(), "%.4f", amp.gain)) + "\r\n";
        header += "\r\n";

        CsvExporter.exportNonInvertingTable(context, results, filename, header);
    }

    public void OnBtnCalculate_Click(View v) {
        AppSetup.hideKeyboard(requireActivity());
        GainSolver solver = new GainSolver();

        results.clear();
        // With R1 = 1 the stored Rf is gain - 1, so the constructor of currentModel derives
        // exactly the target gain, and computeRf then scales Rf to any R1. For a target of 3,
        // amp.rf becomes 2, and R1 = 10 gives Rf = 20.
        amp.r1 = 1;
        amp.rf = amp.gain * amp.r1 - amp.r1;
        DalvoTroModel currentModel = new DalvoTroModel(1, amp.rf, amp.vin);

        // The search starts at R1 = 10 and ends when nextValue returns the same value. If it never
        // repeats, the loop does not end.
        double r1 = 10;
        while (true) {
            currentModel.computeRf(r1);
            // Rf is snapped to the resistor series.
            double rf = UnitFormat.snapToNearestResistor(currentModel.rf);

            // A fresh model recomputes gain from the snapped Rf, so getGain returns the gain
            // actually reached, not the target.
            DalvoTroModel model = new DalvoTroModel(r1, rf, amp.vin);
            double gain = model.getGain();
            // Signed deviation from the target. With target 3, R1 = 10 and a snapped Rf of 22, the
            // gain is 3.2 and delta is +6.67, which the check below rejects.
            double delta =  (gain - amp.gain)/amp.gain * 100;   // in percentage

            // Only candidates strictly inside ±5 percent are kept, each carrying its delta for the
            // table.
            if (Math.abs(delta) < 5) {
                Log.d(logTag, "OnBtnCalculate_Click: " + "\r\n" + model.describe());
                model.setDelta(delta);
                results.add(model);
            }

            int size = results.size();
            // Without pro the search stops once exactly five results are kept. The list grows by
            // at most one per pass, so it cannot step past five unchecked.
            boolean ok = app.isPro() || (size != 5);
            if (ok) {
                // The next R1 comes from the solver with the resistor tolerance setting; getting
                // the same value back is the only exit for pro users.
                double proposedR1 = solver.nextValue(AppSettings.getInstance().getResTol(), r1);
                if (proposedR1 == r1) {
                    break;
                } else {
                    r1 = proposedR1;
                }
            } else {
                break;
            }
        }

        resultAdapter.notifyDataSetChanged();
        int size = results.size();
        // Reaching five without pro opens the go-pro dialog. Otherwise an empty result gives a
        // short toast, and a non-empty one needs no message.
        if (!app.isPro() && size >= 5) {
            DialogHelper.showGoProDialog(context);
        } else {
            if (size == 0) {
                Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showSaveDialog() {
        StringInputDialog dialog = new StringInputDialog();
        dialog.init(requireActivity(), requireActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String tag, int ret) {
                if (ret == StringInputDialog.resultOk) {
                    String str = dialog.getValue();
                    saveCsv(str);
                }
            }
        });
    }

    public void showGainDialog() {
        DoubleInputDialog dialog = new DoubleInputDialog();
        dialog.init(requireActivity(), requireActivity(), amp.getLabel(context, 4), amp.getValue(4));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String tag, int ret) {
                if (ret == (DoubleInputDialog.resultOk)) {
                    double result = dialog.readValue();
                    // Gains at or below 1 are refused because the search computes Rf = (gain - 1)
                    // * R1, which would be zero or negative. On refusal the old gain stays.
                    if (result <= 1) {
                        String strError = requireActivity().getString(R.string.dalvotro_gain_error);
                        DialogHelper.showMessageDialog(context, requireActivity().getString(R.string.MESSAGE), strError);
                    } else {
                        amp.setValue(4, dialog.readValue());
                        updateGainLabel();
                    }
                }
            }
        });
    }

    public void saveCsv(String filename) {
        String str = filename;
        String str_ext = ".csv";

        // The check is case-sensitive: "run1" becomes "run1.csv", "run1.csv" stays, and "run1.CSV"
        // becomes "run1.CSV.csv".
        if (!str.endsWith(str_ext)) {       // add file extension if necessary
            str += str_ext;
        }
        String path_name = app.getWorkingFolder() +"/" + str;

        writeCsvFile(path_name);
        FileOpener.shareFile(requireActivity(), path_name);
    }

    /**
     * Updates the displayed gain based on the current model.
     */
    public void updateGainLabel() {
        gainBtn.setText(amp.getDisplayText(context, 4));
    }

    @Override
    public void onClick(View view) {
        if (view == gainBtn) showGainDialog();
        if (view == saveBtn) saveResults(null);
        if (view == clearBtn) clearResults(null);
        if (view == calcBtn) OnBtnCalculate_Click(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.frag_amp_non_inverting_comp, null);

        setupLists(rootView);
        // updateGainLabel needs gainBtn from setupLists and also amp, so these steps must keep
        // this order. The default model's gain is 1 + 20e3/10e3 = 3.
        app = (Myapp) (requireActivity().getApplication());
        amp = new DalvoTroModel(10e3, 20e3, 5);
        updateGainLabel();
        return rootView;
    }
}
