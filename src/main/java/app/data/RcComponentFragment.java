/*
 * Searches for resistor and capacitor pairs that give a first-order RC cutoff close to the
 * frequency the user enters, lists the matches, and can save them as CSV. Calculate walks resistor
 * values from 1 ohm upward through GainSolver, rounds each matching capacitor, and keeps pairs
 * within 1 percent. It stops at five rows unless the app reports the pro version. Rows live in a
 * static list shared by all instances and by the list adapter, so every add or clear must be
 * followed by notifyDataSetChanged.
 */
package app.data;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.calc2.CsvExporter;
import app.calc2.GainSolver;
import app.calc2.UnitFormat;
import app.dialog.ResultListener;
import app.dialog.StringInputDialog;
import app.util2.AppSetup;
import app.util2.AppSettings;
import app.util2.DialogHelper;
import app.util2.FileOpener;

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import java.util.ArrayList;
import java.util.Locale;

public class RcComponentFragment extends Fragment {
    Myapp app;
    final int fragmentMode = 1;
    Spinner frequencySpinner;
    EditText frequencyInput;
    ListView headerList;
    HeaderListAdapter headerAdapter;
    public ArrayList headerItems = new ArrayList();

    ListView resultList;
    ResultListAdapter resultAdapter;
    /**
     * Static, so rows survive view recreation and are shared across instances. The adapter holds
     * this same list rather than a copy.
     */
    public static ArrayList results = new ArrayList();
    Button clearButton;
    Button calculateButton;
    ImageButton saveButton;

    /**
     * Spinner positions 0, 1 and 2 multiply the entry by 1, 1e3 and 1e6 to give hertz; for
     * example, 5 at position 1 becomes 5000 Hz.
     */
    double[] unitMultipliers = {1.0, 1000.0, 1000000.0};
    double[] unitDivisors = {0.000001, 0.000000001, 0.000000000001};

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageButton clickedButton = (ImageButton) v;
            if (clickedButton.equals(saveButton)) {
                // Passing null is fine because onSaveClick does not read its view argument.
                onSaveClick(null);
            }
        }
    };

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view is compared with each button field to pick the action, so any other
            // button attached to this listener does nothing.
            Button clickedButton = (Button) v;
            if (clickedButton.equals(clearButton)) {
                onClearClick(null);
            } else if (clickedButton.equals(calculateButton)) {
                OnBtnCalculate_Click(null);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_rccircuit_freq_comp, null);
        setupViews(view);

        // app is assigned after setupViews. setupViews must therefore not use it, while the
        // calculate and save handlers depend on it being set.
        app = (Myapp) requireActivity().getApplication();
        return view;
    }

    /**
     * Must run before any widget field is used; setupViews calls it first.
     */
    public void bindViews(View view) {
        frequencyInput = view.findViewById(R.id.et_freq2);
        frequencySpinner = view.findViewById(R.id.spinner_freq);
        resultList = view.findViewById(R.id.listView1);
        headerList = view.findViewById(R.id.lv_header);
        clearButton = view.findViewById(R.id.btn_clear);
        calculateButton = view.findViewById(R.id.btn_calculate);
        saveButton = view.findViewById(R.id.ibtn_save);

    }

    /**
     * Clears old rows and checks the frequency. It then steps resistor values upward, keeping each
     * pair whose rounded capacitor gives a cutoff within 1 percent of the target.
     */
    public void OnBtnCalculate_Click(View view) {
        AppSetup.hideKeyboard(requireActivity());
        FragmentActivity activity = requireActivity();
        GainSolver solver = new GainSolver();
        clearResults();
        double freqHz = readFrequency();
        // An entry that reads as 0 falls below 1 and is rejected here. The rows were already
        // cleared, so the list stays empty.
        if (freqHz < 1 || freqHz > 10000000) {
            Toast.makeText(activity, "Freq range 1~10MHz", Toast.LENGTH_SHORT).show();
            return;
        }
        double resistorOhms = 1.0;
        while (true) {
            // Holds 2*pi*R, so C = 1/(2*pi*R*f) and, going back, f = 1/(2*pi*R*C).
            double twoPiR = 2.0 * Math.PI * resistorOhms;
            // The ideal capacitance, rounded by UnitFormat.snapToNearestCapacitor. For example, R =
            // 1000 and f = 1000 give an ideal C of about 159.2 nF before rounding.
            double capacitance = UnitFormat.snapToNearestCapacitor(1.0 / (twoPiR * freqHz));
            double actualFreqHz = 1.0 / (twoPiR * capacitance);
            // Signed percentage by which the rounded capacitor misses the target; positive means
            // the real cutoff is higher. For example, 1010 Hz against 1000 Hz gives +1.0, which is
            // dropped because only magnitudes below 1 are kept.
            double errorPercent = ((actualFreqHz - freqHz) / freqHz) * 100.0;
            if (Math.abs(errorPercent) < 1.0) {
                CutoffPoint point = new CutoffPoint();
                point.setResistance(resistorOhms, UnitFormat.formatResistance(resistorOhms));
                point.setCapacitance(capacitance, UnitFormat.formatCapacitance(capacitance));
                point.setErrorPercent(errorPercent, String.format(Locale.getDefault(), "%+.1f %%", errorPercent));
                point.setFrequency(actualFreqHz, UnitFormat.formatFrequency(actualFreqHz));
                Log.i("comp", String.format(Locale.getDefault(), "R=%3.3e C=%3.3e", resistorOhms, capacitance));
                addResult(point);
            }
            int resultCount = getResultCount();
            // In the free version, a fifth row stops the search. Otherwise the walk continues
            // until nextValue returns the same value it was given.
            if (app.isPro() || resultCount != 5) {
                // Steps through the resistor series set in AppSettings.
                double nextResistor = solver.nextValue(AppSettings.getInstance().getResTol(), resistorOhms);
                if (nextResistor != resistorOhms) {
                    resistorOhms = nextResistor;
                    continue;
                }
            }
            // Rows were added straight to the shared list, so the list view is refreshed once here
            // after the search rather than per row.
            resultAdapter.notifyDataSetChanged();
            int resultCount2 = getResultCount();
            // Reaching this point with five rows in the free version means the cap was hit, so the
            // upgrade dialog is shown instead of a silent stop.
            if (app.isPro() || resultCount2 < 5) {
                if (resultCount2 == 0) {
                    Toast.makeText(activity, "No data available ! ", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            DialogHelper.showGoProDialog(activity);
            return;
        }
    }

    public void exportCsv(String path) {
        FragmentActivity activity = requireActivity();
        double freqHz = readFrequency();
        // The frequency is read again from the input, so editing it after calculating changes the
        // header but not the saved rows.
        String headerText = String.format(Locale.getDefault(), getString(R.string.desired_cutoff_frequency) + " fc = %s", UnitFormat.formatFrequency(freqHz));
        CsvExporter.exportCutoffTable(activity, results, path, headerText);
    }

    /**
     * Result is in hertz. The spinner position must be 0 to 2, otherwise the array lookup throws.
     */
    public double readFrequency() {
        double value = AppSetup.parse((frequencyInput.getText()).toString(), 0.0);
        int selectedUnitIndex = frequencySpinner.getSelectedItemPosition();
        return unitMultipliers[selectedUnitIndex] * value;
    }

    /**
     * Empties the input and the shared rows, then refreshes so the list clears at once.
     */
    public void onClearClick(View view) {
        frequencyInput.setText("");
        clearResults();
        resultAdapter.notifyDataSetChanged();
    }

    public void onSaveClick(View view) {
        final FragmentActivity activity = requireActivity();
        // With no rows, a message is shown instead of asking for a file name.
        if (getResultCount() == 0) {
            DialogHelper.showMessageDialog(activity, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
        } else {
            showSaveDialog();
        }
    }

    /**
     * Widgets are bound before defaults are set and adapters attached. The spinner starts at
     * position 1, so the default entry 1 means 1000 Hz.
     */
    public void setupViews(View view) {
        FragmentActivity activity = requireActivity();
        bindViews(view);
        frequencyInput.setText("1");
        frequencySpinner.setSelection(1);
        resultAdapter = new ResultListAdapter(activity, results);
        resultList.setAdapter(resultAdapter);
        headerAdapter = new HeaderListAdapter(activity, headerItems);
        headerList.setAdapter(headerAdapter);
        resultAdapter.notifyDataSetChanged();
        clearButton.setOnClickListener(buttonClickListener);
        calculateButton.setOnClickListener(buttonClickListener);
        saveButton.setOnClickListener(saveClickListener);
    }

    public void addResult(CutoffPoint item) {
        results.add(item);
    }

    public void showSaveDialog() {
        final StringInputDialog dialog = new StringInputDialog();
        dialog.init(requireActivity(), requireActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        // The listener is set after show. It saves only when the dialog reports resultOk, and it
        // reads the name from the dialog rather than from the callback string.
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int resultCode) {
                if (resultCode == StringInputDialog.resultOk) {
                    saveToFile(dialog.getValue());
                }
            }
        });
    }

    public void clearResults() {
        results.clear();
    }

    public int getResultCount() {
        return results.size();
    }

    public void saveToFile(String filename) {
        // Adds the extension only when it is missing, so "data" and "data.csv" both save as
        // data.csv. The check is case-sensitive.
        if (!filename.endsWith(".csv")) {
            filename = filename + ".csv";
        }
        // The file goes into the app's export folder, and the same path is then handed to
        // FileOpener.shareFile.
        String path = app.getWorkingFolder() + "/" + filename;
        exportCsv(path);
        FileOpener.shareFile(requireActivity(), path);
    }
}
