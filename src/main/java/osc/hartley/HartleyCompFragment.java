/*
 * Searches standard capacitor values for LC pairs whose frequency lands within 1% of a target
 * frequency, and lists them in a table that can be saved as CSV and shared. The target lives in a
 * reference HartleyCalc edited through the Fosc button. Calculate steps through capacitor values,
 * derives the matching inductance, and keeps each close candidate as its own HartleyCalc in the
 * results list shown by the detail adapter. Non-pro users are capped at five rows and shown an
 * upgrade dialog.
 */
package osc.hartley;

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

public class HartleyCompFragment extends Fragment implements View.OnClickListener {
    Myapp app;
    Context context;
    ListView detailList, headerList;
    HartleyHeadAdapter headerAdapter;

    HartleyDetailAdapter detailAdapter;
    final String tag = "EECAL";
    /**
     * Reference calculation; only its fosc drives the search, through inductanceFor.
     */
    public HartleyCalc calc;

    Button clearButton, calculateButton, foscButton;

    ImageButton saveButton;


    double frequencyScales[] = new double[]{1, 1e3, 1e6};
    double capacitanceScales[] = new double[]{1e-6, 1e-9, 1e-12};


    /**
     * The same list instance is handed to the detail adapter, so it is cleared and filled in
     * place, and each change is followed by notifyDataSetChanged.
     */
    public List results = new ArrayList();

    /**
     * Solve code used after a frequency change: 1 recomputes the reference capacitance from the
     * unchanged inductors.
     */
    final int initialType = 1;


    public void bindViews(View v) {
        detailList = v.findViewById(R.id.listView1);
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

    /**
     * Sets context first because both adapters are built with it.
     */
    public void setupLists(View v) {
        context = requireActivity();
        bindViews(v);
        headerAdapter = new HartleyHeadAdapter(context);
        headerList.setAdapter(headerAdapter);


        detailAdapter = new HartleyDetailAdapter(context, results);
        detailList.setAdapter(detailAdapter);
        detailAdapter.notifyDataSetChanged();
    }

    public void clearResults(View v) {
        results.clear();
        detailAdapter.notifyDataSetChanged();
    }

    public void onSaveClicked(View v) {

        // An empty table shows a message instead of the file-name dialog.
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    public void writeCsv(String name) {


        Log.d(tag, "SaveFile_Handler:");
        char cr = 0x0D;
        char lf = 0x0A;
        // CR LF line ending for the title block.
        String crlf = "" + cr + lf;
        String title = "";
        title += "" + getString(R.string.hartley_oscillator) + crlf;
        // The title states the reference target frequency, not the frequency of any row.
        title += String.format(Locale.getDefault(),
                getString(R.string.desired_osc_frequency) + " fosc = %s", UnitFormat.formatFrequency(calc.fosc)) + crlf;
        CsvExporter.exportHartleyTable(context, results, name, title);
    }

    /**
     * Scans capacitors upward from 1 pF. For each one, it computes the inductance that would hit
     * the target and skips results below 1 pH.
     */
    public void OnBtnCalculate_Click(View v) {
        AppSetup.hideKeyboard(requireActivity());
        double c = 1 * 1e-12; //[F]
        double l_available = 0;
        int num = 0;
        GainSolver solver = new GainSolver();
        results.clear();
        while (true) {
            l_available = calc.inductanceFor(c);
            if (!(l_available < 1e-12)) {
                // The inductance is passed through UnitFormat.snapToNearestResistor and split into
                // two equal halves, so the candidate's own frequency is recomputed and compared.
                l_available = UnitFormat.snapToNearestResistor(l_available);
                HartleyCalc candidate = new HartleyCalc(l_available / 2, l_available / 2, c);
                // Relative error in percent: a candidate at 100.5 kHz against a 100 kHz target
                // gives +0.5 and is kept, while 101 kHz gives +1.0 and is dropped, because the
                // bound is strictly below 1.
                double err = (candidate.fosc - calc.fosc) / calc.fosc * 100;
                if (Math.abs(err) < 1.00) {
                    Log.d(tag, "OnBtnCalculate_Click: \r\n" + candidate.describe());
                    candidate.setErrorPercent(err);
                    results.add(candidate);
                }
            }
            num = results.size();
            // Without pro, the scan stops once the fifth candidate is added; at most one is added
            // per pass, so an equality test is enough.
            if (!app.isPro()) {
                if (num == 5) break;
            }
            // step to the next standard capacitor value; stop when the series is exhausted
            double next = solver.nextValue(AppSettings.getInstance().getCapTol(), c);
            // When nextValue returns the same value, the scan ends.
            if (next == c) {
                break;
            }
            c = next;


        }


        detailAdapter.notifyDataSetChanged();

        num = results.size();
        // Reaching the cap shows the upgrade dialog and returns, so the empty-result toast is
        // skipped.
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
        final StringInputDialog sd=new StringInputDialog();
        sd.init(requireActivity(), requireActivity(),getString(R.string.fm_SAVE),"");
        sd.show();
        sd.setListener(new ResultListener() {
            @Override
            public void onResult(String filename, int iBtn) {
                if (iBtn==StringInputDialog.resultOk) {
                    // Reads the typed name from the dialog, not from the callback's string.
                    saveToFile(sd.getValue());
                }

            }
        });
    }

    public void inputFrequency(final int index) {
        final FrequencyDialog fd = new FrequencyDialog();
        fd.init(requireActivity(), requireActivity(), calc.getLabel(context, index), calc.getValue(index));
        fd.show();
        fd.setListener(new ResultListener() {
            @Override
            public void onResult(String s, int iBtn) {
                if (iBtn == FrequencyDialog.resultOk) {
                    calc.setValue(index, fd.readValue());
                    // The new target frequency is stored first, then the reference capacitance is
                    // re-solved and the button relabelled.
                    calc.solve(initialType);
                    updateFoscLabel();
                }
            }
        });
    }

    public void saveToFile(String name) {
        // Adds the extension only when it is missing, so coil becomes coil.csv.
        if (!name.endsWith(".csv")) {
            name = name + ".csv";
        }
        // The file is placed in the app's working folder, written, then passed to
        // FileOpener.shareFile.
        String csvName = app.getWorkingFolder() + "/" + name;
        writeCsv(csvName);
        FileOpener.shareFile(requireActivity(), csvName);
    }

    public void updateFoscLabel() {
        foscButton.setText(calc.getLabelWithValue(context, 3));
    }


    @Override
    public void onClick(View v) {
        if (v == foscButton) {
            inputFrequency(3);
        }
        if (v == saveButton) {
            onSaveClicked(null);
        }
        if (v == clearButton) {
            clearResults(null);
        }
        if (v == calculateButton) {
            OnBtnCalculate_Click(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_osc_hartley_comp, null);
        setupLists(v);
        // Must be set before Calculate or Save is pressed, since those read isPro and the working
        // folder.
        app = (Myapp) requireActivity().getApplication();

        // Same 100 kHz default as the single-calculation screen.
        calc = new HartleyCalc(3.3e-05, 3.3e-05, 3.8379e-08);
        updateFoscLabel();

        return v;
    }

}
