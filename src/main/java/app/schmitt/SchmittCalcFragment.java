/*
 * Searches standard-value resistor pairs for a Schmitt trigger that hits user-set trip points, and
 * lists them with how far each pair moves the switching center. The user edits Vs, LTP and UTP on
 * buttons that open value dialogs. Calculate copies that circuit, steps R1 through values from
 * GainSolver, derives and snaps R2, keeps pairs within 10 percent, and shows them through
 * ResultAdapter, which reads the same results list this fragment fills. Save writes those rows and
 * the circuit to a CSV file and shares it. onCreateView must run first, since it sets the view
 * fields, app and circuit that every handler uses.
 */
package app.schmitt;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.AppSettings;
import app.util2.AppSetup;
import app.util2.DialogHelper;
import app.util2.FileOpener;

import java.util.ArrayList;
import java.util.List;

import app.calc2.CsvExporter;
import app.calc2.GainSolver;
import app.calc2.UnitFormat;
import app.dialog.ResultListener;
import app.dialog.StringInputDialog;
import app.dialog.DoubleInputDialog;

public class SchmittCalcFragment extends Fragment implements View.OnClickListener {
    final String logTag = "EECAL";
    Context context;
    Myapp app;

    ListView resultList;               // components listview
    ListView headerList;

    ResultAdapter resultAdapter;
    HeadAdapter headerAdapter;

    Button clearButton, calculateButton;                      // calculate, clear buttons
    ImageButton saveButton;            // save button
    /**
     * Holds the user inputs; only Vs and the two trip points are edited here, and the calculation
     * works on a copy so this object keeps its values.
     */
    public SchmittResult circuit;
    double[] resistorScales = {1.0, 1.0e3, 1.0e6};
    double[] capacitorScales = {1.0e-6, 1.0e-9, 1.0e-12};
    /**
     * The same list object is handed to ResultAdapter, so it is only cleared and filled in place,
     * never replaced.
     */
    public List results = new ArrayList<SchmittResult>();

    final int tabIndex = 1;
    Button vsButton, vLtpButton, vUtpButton;
    TextView refText;

    public void bindViews(View v) {
        resultList = v.findViewById(R.id.listView1);
        headerList = v.findViewById(R.id.lv_header);
        clearButton = v.findViewById(R.id.btn_clear);
        calculateButton = v.findViewById(R.id.btn_calculate);
        saveButton = v.findViewById(R.id.ibtn_save);
        clearButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        vsButton = v.findViewById(R.id.btn_vs);
        vLtpButton = v.findViewById(R.id.btn_v_ltp);
        vUtpButton = v.findViewById(R.id.btn_v_utp);
        vsButton.setOnClickListener(this);
        vLtpButton.setOnClickListener(this);
        vUtpButton.setOnClickListener(this);
        refText = v.findViewById(R.id.tv_ref);
    }

    public void setupViews(View v) {
        this.context = requireActivity();
        this.bindViews(v);

        // The header list gets its single title row; the result adapter is built on the results
        // list itself.
        headerAdapter = new HeadAdapter(this.context);
        headerList.setAdapter(headerAdapter);

        resultAdapter = new ResultAdapter(context, this.results);
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    public void clearResults(View v) {
        // Clears in place so the adapter, which holds this list, sees the empty state after the
        // notify.
        this.results.clear();
        this.resultAdapter.notifyDataSetChanged();
    }

    public void onSaveClick(View v) {
        // An empty result list shows a message instead of opening the save dialog.
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name),
                    getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        this.showSaveDialog();
    }

    public void saveFile(String filename) {
        Log.d(logTag, "SaveFile_Handler:");
        String infotxt = "";
        // Header lines end in CRLF and go to the CSV exporter together with the circuit and every
        // result row.
        infotxt = getString(R.string.inverting_comparator) + "\r\n";
        infotxt += getString(R.string.supply_voltage) + " Vs = " + UnitFormat.formatVoltage(this.circuit.vs, true, 3);
        infotxt += "\r\n";
        infotxt += "v_ltp = " + this.circuit.formatLtp() + "\r\n";
        infotxt += "v_utp = " + this.circuit.formatUtp() + "\r\n";
        CsvExporter.exportVrefCenterTable(this.context, this.circuit, this.results, filename, infotxt);
    }

    public void OnBtnCalculate_Click(View v) {
        AppSetup.hideKeyboard(requireActivity());

        GainSolver solver = new GainSolver();
        results.clear();
        this.refText.setText("---");
        // Works on a copy: setR1 below rewrites R1, R2 and Vref on it, while the user's circuit
        // keeps its values.
        SchmittResult base = this.circuit.copy();
        // Target center from the entered trip points, e.g. LTP -2 V and UTP 6 V give 2 V; a zero
        // center makes each delta infinite or NaN, so no row passes the 10 percent test.
        double v_center = (base.vUtp + base.vLtp) / 2.0;

        // The search starts at 2 kΩ; nextValue then gives each following R1 from the tolerance
        // setting in AppSettings.
        double r1 = 2000;
        do {
            base.setR1(r1);
            // R1 is read back from the copy after setR1 has derived R2 and Vref for it.
            r1 = base.r1;
            // R2 is snapped to a standard value, which moves the real center; the delta measures
            // that shift in percent. Trip points out of order give a negative R2, which is no row.
            double r2 = UnitFormat.snapToNearestResistor(base.r2);
            // The constructor recomputes the trip points from the snapped pair and base Vref, so
            // vCenter is the real center of this pair.
            SchmittResult result = new SchmittResult(r1, r2, base.vs, base.vref);
            // Example: a target of 2 V and a real center of 2.1 V give +5 percent, and the row is
            // kept.
            double delta = 100.0 * (result.vCenter - v_center) / v_center;
            if (r2 > 0 && Math.abs(delta) < 10.0) {
                Log.d(logTag, "OnBtnCalculate_Click: \r\n" + result.describe());
                result.setCenterError(delta);
                results.add(result);
            }
            int count = this.results.size();
            // Without pro, the loop stops as soon as the fifth row is added.
            if ((!app.isPro()) && count == 5) {
                break;
            }
            // The loop ends only when nextValue returns the same R1 or the non-pro limit is hit,
            // so in pro mode the sequence must reach a fixed point.
            double r1_next = solver.nextValue(AppSettings.getInstance().getResTol(), r1);
            if (r1_next == r1) {
                break;
            }
            r1 = r1_next;
        } while (true);
        this.resultAdapter.notifyDataSetChanged();
        int count = this.results.size();
        // Non-pro with five rows shows the upgrade dialog and leaves the Vref label at "---"; the
        // label is set only in the last branch.
        if ((!app.isPro()) && count >= 5) {
            DialogHelper.showGoProDialog(context);
        } else if (count == 0) {
            Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
        } else {
            SchmittResult first = (SchmittResult) results.get(0);
            // setR1 makes Vref depend only on the R2/R1 ratio and the trip points, so it is the
            // same for every row up to rounding; the first row's value is shown.
            this.refText.setText("Vref : " + UnitFormat.formatVoltage(first.vref, true, 3));
        }
    }

    public void showSaveDialog() {
        final StringInputDialog dialog = new StringInputDialog();
        dialog.init(requireActivity(), requireActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        // The listener is attached after show; only an OK result exports, using the text held by
        // the dialog.
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String input, int result) {
                if (result == StringInputDialog.resultOk) {
                    exportCsv(dialog.getValue());
                }
            }
        });
    }

    /**
     * type is a SchmittResult field index: 2 for Vs, 4 for LTP, 5 for UTP, as passed by onClick.
     */
    public void showValueDialog(final int type) {
        final DoubleInputDialog dialog = new DoubleInputDialog();
        dialog.init(requireActivity(), requireActivity(),
                this.circuit.label(context, type),
                this.circuit.valueAt(type));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String input, int result) {
                if (result == DoubleInputDialog.resultOk) {
                    // setValue only stores the number and, for trip points, the center; R1 and R2
                    // are derived later by the calculation.
                    circuit.setValue(type, dialog.readValue());
                    refreshButtonLabels();
                }
            }
        });
    }

    public void exportCsv(String filename) {
        String file = filename;
        // The extension is added only when missing: "run1" becomes "run1.csv", and "run1.csv"
        // stays as it is.
        if (!file.endsWith(".csv")) {
            file += ".csv";
        }
        // The file goes in the app's working folder; it is written first and then passed to the
        // share helper.
        String fullFilename = app.getWorkingFolder() + "/" + file;
        saveFile(fullFilename);
        FileOpener.shareFile(requireActivity(), fullFilename);
    }

    public void refreshButtonLabels() {
        // Indices 2, 4 and 5 give the Vs, LTP and UTP labels with their values, matching
        // showValueDialog.
        this.vsButton.setText(this.circuit.labelWithValue(context, 2));
        this.vLtpButton.setText(this.circuit.labelWithValue(context, 4));
        this.vUtpButton.setText(this.circuit.labelWithValue(context, 5));
    }

    @Override
    public void onClick(View view) {
        // Each handler is picked by comparing the clicked view to the stored buttons; the handlers
        // do not read the null views passed to them.
        if (view == this.vsButton) {
            this.showValueDialog(2);;
        }
        if (view == this.vLtpButton) {
            this.showValueDialog(4);
        }
        if (view == this.vUtpButton) {
            this.showValueDialog(5);
        }
        if (view == this.saveButton) {
            this.onSaveClick(null);
        }
        if (view == this.clearButton) {
            this.clearResults(null);
        }
        if (view == this.calculateButton) {
            this.OnBtnCalculate_Click(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_schmitt_trigger1_comp, null);

        // setupViews runs before app is set; app and circuit must exist before any click, and
        // circuit must exist before the labels are built.
        this.setupViews(rootView);
        app = (Myapp) requireActivity().getApplication();
        // Default circuit: R1 1 kΩ, R2 2 kΩ, Vs 12 V, Vref 3 V, which gives trip points of -2 V
        // and 6 V.
        this.circuit = new SchmittResult(1000, 2000, 12, 3);
        this.refreshButtonLabels();
        return rootView;
    }
}
