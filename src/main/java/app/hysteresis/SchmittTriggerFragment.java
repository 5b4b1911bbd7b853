/*
 * Searches for standard-value resistor pairs that give a comparator with hysteresis the user's
 * supply voltage and trip points, and lists them for export. calc holds the inputs edited through
 * the Vs, LTP and UTP buttons. OnBtnCalculate_Click walks a resistor series and fills the shared
 * results list that DetailAdapter displays. The save path writes that list, with calc's settings
 * as a header, to a CSV file and offers it for sharing. setupViews creates detailadapter and
 * onCreateView then sets app and calc, so all three exist before any click is handled.
 */
package app.hysteresis;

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

import app.calc2.CsvExporter;
import app.calc2.GainSolver;
import app.calc2.UnitFormat;
import app.dialog.ResultListener;
import app.dialog.StringInputDialog;
import app.dialog.DoubleInputDialog;

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.AppSettings;
import app.util2.AppSetup;
import app.util2.DialogHelper;
import app.util2.FileOpener;

import java.util.ArrayList;
import java.util.List;

public class SchmittTriggerFragment extends Fragment implements View.OnClickListener {
    Context context;
    Myapp app;
    ListView lv1, lv_header;
    HeadAdapter headadapter;
    DetailAdapter detailadapter;
    Button btn_clear, btn_calculate;
    ImageButton ibtn_save;
    Button btn_vs, btn_vltp, btn_vutp;
    TextView tv_ref;

    /**
     * Current inputs: index 2 is Vs, 4 the lower and 5 the upper trip point, the indices used by
     * showValuePicker and updateButtonLabels.
     */
    public HysteresisCalculator calc;
    final String TAG = "EECAL";

    double[] resUnits = new double[]{1.0, 1000.0, 1E06};      //x1, k, M
    double[] capUnits = new double[]{1e-06, 1e-09, 1e-12};    //u, n, p


    //Results
    public List results = new ArrayList<>();


    final int option = 1;

    public void initViews(View view) {
        lv1 = view.findViewById(R.id.listView1);
        lv_header = view.findViewById(R.id.lv_header);

        btn_clear = view.findViewById(R.id.btn_clear);
        btn_calculate = view.findViewById(R.id.btn_calculate);
        ibtn_save = view.findViewById(R.id.ibtn_save);
        btn_clear.setOnClickListener(this);
        btn_calculate.setOnClickListener(this);
        ibtn_save.setOnClickListener(this);

        btn_vs = view.findViewById(R.id.btn_vs);
        btn_vltp = view.findViewById(R.id.btn_v_ltp);
        btn_vutp = view.findViewById(R.id.btn_v_utp);
        btn_vs.setOnClickListener(this);
        btn_vltp.setOnClickListener(this);
        btn_vutp.setOnClickListener(this);
        tv_ref = view.findViewById(R.id.tv_ref);
    }

    public void setupViews(View view) {
        // context is assigned here before the adapters are built, because the adapters and every
        // later dialog read it.
        context = requireActivity();
        initViews(view);
        headadapter = new HeadAdapter(context);
        lv_header.setAdapter(headadapter);

        detailadapter = new DetailAdapter(context, results);
        lv1.setAdapter(detailadapter);
        detailadapter.notifyDataSetChanged();
    }

    /**
     * The list is emptied in place rather than replaced, because detailadapter holds this same
     * list object.
     */
    public void clearResults(View view) {
        results.clear();
        detailadapter.notifyDataSetChanged();
    }

    public void onSaveClick(View view) {
        // An empty table is refused with a message, and no file-name dialog opens.
        if (results.size() == 0) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    public void saveFile(String fullfilename) {
        Log.d(TAG, "SaveFile_Handler:");
        // The header is built from calc as it stands at save time and is written ahead of the
        // result rows.
        String header = getString(R.string.non_inverting_comparator) + "\r\n";
        header = header + getString(R.string.supply_voltage) + " Vs = " + UnitFormat.formatVoltage(calc.vs, true, 3) + "\r\n";
        header +=  "v_ltp = " + calc.getLtpText() + "\r\n";
        header +=  "v_utp = " + calc.getUtpText() + "\r\n";
        CsvExporter.exportVrefTable(context, calc, results, fullfilename, header);
    }


    public void OnBtnCalculate_Click(View view) {
        AppSetup.hideKeyboard(requireActivity());
        GainSolver solver = new GainSolver();
        double r1, r2;
        // Each run starts from an empty list and a blank Vref label, so rows from an earlier run
        // never mix with new ones.
        results.clear();
        tv_ref.setText("---");

        // The search changes R1 on the object returned by calc.copy() rather than on calc, and
        // takes the target midpoint from it; for trip points of 2 V and 3 V, vcm is 2.5 V.
        HysteresisCalculator base = calc.copy();
        double vcm = (base.upperThreshold + base.lowerThreshold) / 2.0;

        double r_start = 2000;
        int count = 0;
        while (true) {
            // Setting R1 makes base derive the matching R2. That R2 is snapped to the nearest
            // standard value, and a new calculator built from the snapped pair gives the midpoint
            // actually reached.
            base.setR1(r_start);
            r1 = base.r1;
            r2 = UnitFormat.snapToNearestResistor(base.r2);
            HysteresisCalculator candidate = new HysteresisCalculator(r1, r2, base.vs, base.vref);
            // Percentage error, e.g. midpoint 2.6 V against 2.5 V gives 4%, which is kept.
            // Thresholds out of order give a negative R2, which is no row.
            double err = (candidate.midpoint - vcm) * 100 / vcm;
            if (r2 > 0 && Math.abs(err) < 10 ) {
                Log.d(TAG, "OnBtnCalculate_Click: \r\n" + candidate.describe());
                candidate.setCenterError(err);
                results.add(candidate);
            }
            count = results.size();
            // the free version stops searching after 5 results
            if ((app.isPro() == false) && (count == 5)) break;
            // stop when the series has no further value
            double r_next = solver.nextValue(AppSettings.getInstance().getResTol(), r_start);
            if (r_next == r_start) break;
            r_start = r_next;
        }

        // The list is refreshed before the limit and empty checks, so the rows found are shown
        // even when a dialog or toast follows.
        detailadapter.notifyDataSetChanged();

        count = results.size();
        //only add 5 result if free version
        if ((app.isPro() == false ) && (count >= 5)) {
            DialogHelper.showGoProDialog(context);
            return;
        }

        if (count == 0) {
            Toast.makeText(context, "No data available ! ", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Every candidate is built with base.vref, so all rows share one Vref and the first
            // row supplies the label.
            HysteresisCalculator first = (HysteresisCalculator) results.get(0);
            tv_ref.setText("Vref : " + UnitFormat.formatVoltage(first.vref, true, 3));
        }
    }

    public void showSaveDialog() {
        StringInputDialog dialog = new StringInputDialog();
        dialog.init(requireActivity(), requireActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String value, int status) {
                // Only an OK status leads to saving; any other status writes no file.
                if (status != StringInputDialog.resultOk) return;
                saveCsv(dialog.getValue());
            }
        });
    }

    public void showValuePicker(int index) {
        DoubleInputDialog dialog = new DoubleInputDialog();
        dialog.init(requireActivity(), requireActivity(), calc.getLabel(context, index), calc.getValue(index));
        dialog.show();
        dialog.setListener(new ResultListener() {
            @Override
            public void onResult(String t, int result) {
                if (result == DoubleInputDialog.resultOk) {
                    // Only calc and the button labels change; rows already listed stay until the
                    // next calculation or clear.
                    calc.setValue(index, dialog.readValue());
                    updateButtonLabels();
                }
            }
        });
    }

    public void saveCsv(String filename) {
        // The extension is added only when missing, so "data" and "data.csv" both save as
        // data.csv.
        if (filename.endsWith(".csv") == false) {
            filename = filename + ".csv";
        }

        // The file goes into the app's working folder and is handed to the share action only after
        // saveFile returns.
        String full_filename = app.getWorkingFolder() + "/" + filename;
        saveFile(full_filename);

        FileOpener.shareFile(requireActivity(), full_filename);
    }

    public void updateButtonLabels() {
        btn_vs.setText(calc.getLabelWithValue(context, 2));
        btn_vltp.setText(calc.getLabelWithValue(context, 4));
        btn_vutp.setText(calc.getLabelWithValue(context, 5));
    }

    @Override
    public void onClick(View v) {

        // The clicked view is matched by identity. The handlers below are given null because none
        // of them reads its view argument.
        if (v == btn_vs) showValuePicker(2);
        if (v == btn_vltp) showValuePicker(4);
        if (v == btn_vutp) showValuePicker(5);
        if (v == ibtn_save) onSaveClick(null);
        if (v == btn_clear) clearResults(null);
        if (v == btn_calculate) OnBtnCalculate_Click(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.frag_schmitt_trigger2_comp, null);
        setupViews(view);
        app = (Myapp) requireActivity().getApplication();
        // Starting inputs are R1 2 kΩ, R2 10 kΩ, Vs 5 V and Vref 1 V, in the (r1, r2, vs, vref)
        // order used when candidates are built. It must run before updateButtonLabels, which reads
        // calc.
        calc = new HysteresisCalculator(2000, 10000, 5, 1.0);
        updateButtonLabels();
        return view;
    }


}
