/*
 * Writes lists of calculated circuit results to tab-separated text files, with one public method
 * per result type. Each export method runs the same sequence: an empty list returns -1, unmounted
 * storage shows a long toast and returns -2, then ensureDirectory runs and a title line, a header
 * row and one numbered row per item are written before the writer and stream are closed. Any
 * exception inside the write block is shown as a short toast and returned as -4. The two Schmitt
 * methods add Vref and Vcenter summary lines above the header. Numbers go through String.format
 * with the default locale, so decimal separators follow the device setting.
 */
package app.calc2;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import app.amp.differential.ResistorGainModel;
import app.cytanex.BasicPoint;
import app.calc.InvertingAmpCalc;
import app.data.CutoffPoint;
import app.filter.MultiFeedbackPoint;
import app.hysteresis.HysteresisCalculator;
import app.oscillator.PhaseShiftStage;
import app.schmitt.SchmittResult;
import app.lanletra.LanletraCircuit;
import app.simple.SimplePoint;
import amp.instrumentation.InstrumentationCalc;
import dalvotro.DalvoTroModel;
import osc.hartley.HartleyCalc;

import com.norritec.opamp_tools.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Table export helpers.
 * Each method writes a UTF-16LE tab-separated file and returns 0 on success.
 */
public abstract class CsvExporter {

    // -------------------------------------------------------------------------
    // Generic table export
    // -------------------------------------------------------------------------

    public static int exportBasicTable(Context context, List<BasicPoint> items, String path, String title) {
        // An empty list returns -1 before the storage check, so no toast appears and no file is
        // touched. A null list throws here, outside the try block, so the exception reaches the
        // caller instead of becoming -4.
        if (items.size() == 0) return -1;
        // Storage must report MEDIA_MOUNTED. Otherwise the user sees the long toast and the method
        // returns -2 without opening the path.
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        // The folder is made under the external storage root, and its boolean result is not
        // checked here. Whether the export succeeds is decided by writing to path below.
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            // createNewFile returns false when the file already exists. The FileOutputStream
            // opened next truncates it, so an earlier export at the same path is overwritten.
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            // The writer is wrapped around fOut only after the raw mark bytes are out. The
            // explicit UTF-16LE charset writes no mark of its own, so the file starts with exactly
            // one.
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            // Lines end with CRLF and cells are separated by tabs. The title is written verbatim
            // as the first line.
            osw.append(title + "\r\n");
            // The header has seven tab-separated columns, and each row below must append seven
            // cells in the same order. Adding a column means changing both places.
            osw.append(context.getString(R.string.item) + "\tL(uH)\tC1(nF)\tC2(nF)\tCs(nF)\t\u0394(%)\tfosc(Hz)\r\n");
            for (int i = 0; i < items.size(); i++) {
                BasicPoint point = items.get(i);
                // Item numbers start at 1, so the first list entry is written as row 1.
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                // Index 0 is multiplied by 1E6 for the uH column and printed with four decimals,
                // e.g. 2.2E-5 gives 22.0000. In a locale with a comma decimal separator this
                // prints 22,0000, which still stays one cell because the delimiter is a tab.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) * 1E6) + "\t");
                // Indexes 1 and 2 are both multiplied by 1E9 for the nF columns, e.g. 4.7E-9 gives
                // 4.7000.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) * 1E9) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(2) * 1E9) + "\t");
                // getSeriesC uses the same 1E9 factor, so all three nF columns share one scale.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getSeriesC() * 1E9) + "\t");
                // The error value is concatenated rather than formatted, so its text comes from
                // its own string conversion, not the four-decimal pattern.
                osw.append(point.getErrorPercent() + "\t");
                // Index 3 is written unscaled under fosc(Hz) and ends the row with CRLF.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(3)) + "\r\n");
            }
            // Closing osw first flushes its buffered characters and closes fOut along with it, so
            // the following close has nothing left to do.
            osw.close();
            fOut.close();
        } catch (Exception e) {
            // Any failure from file creation through closing lands here. The message is shown as a
            // short toast, and -4 tells the caller the file may be absent or only partly written.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Writes five cells per row: item, two resistances in kilo-ohms, the getDelta text and the
     * value at index 4. The header is split over two appends so that the gain label fetched
     * through getString closes it.
     */
    public static int exportDifferentialTable(Context context, List<ResistorGainModel> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR1(k\u03A9)\tRf(k\u03A9)\t\u0394(%)\t");
            osw.append(context.getString(R.string.gain) + "\r\n");
            for (int i = 0; i < items.size(); i++) {
                ResistorGainModel point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                // Resistances are divided by 1000 for the kilo-ohm columns, e.g. 4700 prints as
                // 4.7000.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) / 1000.0) + "\t");
                osw.append(point.getDelta() + "\t");
                // Index 4 fills the gain column. Indexes 2 and 3 are not written in this table.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(4)) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Follows the same flow as exportBasicTable but writes L1, L2, their total, one capacitance,
     * the error and the frequency. That makes seven cells per row.
     */
    public static int exportHartleyTable(Context context, List<HartleyCalc> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tL1(uH)\tL2(uH)\tL(uH)\tC(nF)\t\u0394(%)\tfosc(Hz)\r\n");
            for (int i = 0; i < items.size(); i++) {
                HartleyCalc point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) * 1E6) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) * 1E6) + "\t");
                // getTotalL is scaled by the same 1E6 as the two individual inductances, so all
                // three uH columns match.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getTotalL() * 1E6) + "\t");
                // Index 2 is written as the nF capacitance and index 3 as the frequency, after the
                // inductances at 0 and 1.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(2) * 1E9) + "\t");
                osw.append(point.getErrorPercent() + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(3)) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Uses the same column layout as exportDifferentialTable. The delta cell comes from
     * getErrorPercent instead of getDelta.
     */
    public static int exportInvertingTable(Context context, List<InvertingAmpCalc> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR1(k\u03A9)\tRf(k\u03A9)\t\u0394(%)\t");
            osw.append(context.getString(R.string.gain) + "\r\n");
            for (int i = 0; i < items.size(); i++) {
                InvertingAmpCalc point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                // R1 and Rf come from indexes 0 and 1, each divided by 1000, e.g. 10000 prints as
                // 10.0000.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) / 1000.0) + "\t");
                osw.append(point.getErrorPercent() + "\t");
                // The gain column again reads index 4, written unscaled with four decimals.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(4)) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Uses the same layout as exportDifferentialTable for DalvoTroModel items: two kilo-ohm
     * resistances, the getDelta text and index 4 under the gain heading.
     */
    public static int exportNonInvertingTable(Context context, List<DalvoTroModel> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR1(k\u03A9)\tRf(k\u03A9)\t\u0394(%)\t");
            osw.append(context.getString(R.string.gain) + "\r\n");
            for (int i = 0; i < items.size(); i++) {
                DalvoTroModel point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                // Both resistances are divided by 1000 so the values line up with the k-ohm
                // headings.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) / 1000.0) + "\t");
                osw.append(point.getDelta() + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(4)) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Rows hold R, Rfb, C, delta and fosc. The column order differs from the item's index order,
     * so the reads below go 0, 3, 1, 2.
     */
    public static int exportPhaseShiftTable(Context context, List<PhaseShiftStage> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR(k\u03A9)\tRfb(k\u03A9)\tC(nF)\t\u0394(%)\tfosc(Hz)\r\n");
            for (int i = 0; i < items.size(); i++) {
                PhaseShiftStage point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) / 1000.0) + "\t");
                // Rfb is read from index 3 but written second, directly after R, to match the
                // header.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(3) / 1000.0) + "\t");
                // Index 1 is the capacitance, multiplied by 1E9 for nF, e.g. 1.0E-8 prints as
                // 10.0000.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) * 1E9) + "\t");
                osw.append(point.getDeltaPercent() + "\t");
                // Index 2 is the frequency, written unscaled as the last cell.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(2)) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Takes an ArrayList rather than a List. It reads the public fields resistance, capacitance,
     * errorPercent and frequency directly instead of calling indexed getters.
     */
    public static int exportCutoffTable(Context context, ArrayList<CutoffPoint> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR(k\u03A9)\tC(nF)\t\u0394(%)\t");
            // The frequency heading joins the cutoff label from getString with a literal (Hz)
            // suffix.
            osw.append(context.getString(R.string.cutoff_freq) + "(Hz)\r\n");
            for (int i = 0; i < items.size(); i++) {
                CutoffPoint point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                // The resistance field is divided by 1000, e.g. 1591.5 prints as 1.5915.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.resistance / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.capacitance * 1E9) + "\t");
                // errorPercent is concatenated as-is, like the delta cells of the other tables.
                osw.append(point.errorPercent + "\t");
                // The frequency field is written in Hz without scaling.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.frequency) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Writes eight cells per row: two resistances, two capacitances, the delta, the cutoff
     * frequency at index 4 and the Q factor at index 5. The header is assembled from three
     * appends.
     */
    public static int exportLanletraKeyTable(Context context, List<LanletraCircuit> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR1(k\u03A9)\tR2(k\u03A9)\tC1(nF)\tC2(nF)\t\u0394(%)\t");
            osw.append(context.getString(R.string.cutoff_freq) + "(Hz)\t");
            osw.append(context.getString(R.string.q_factor) + "\r\n");
            for (int i = 0; i < items.size(); i++) {
                LanletraCircuit point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) / 1000.0) + "\t");
                // Indexes 2 and 3 are the two capacitances, each multiplied by 1E9 for nF.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(2) * 1E9) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(3) * 1E9) + "\t");
                osw.append(point.getDelta() + "\t");
                // Index 4 fills the cutoff frequency column and index 5 fills the Q factor column,
                // both unscaled.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(4)) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(5)) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Applies the same header and index mapping as exportLanletraKeyTable to MultiFeedbackPoint
     * items. A layout change in one should be mirrored in the other if the tables are to stay
     * alike.
     */
    public static int exportMultiFeedbackTable(Context context, List<MultiFeedbackPoint> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR1(k\u03A9)\tR2(k\u03A9)\tC1(nF)\tC2(nF)\t\u0394(%)\t");
            osw.append(context.getString(R.string.cutoff_freq) + "(Hz)\t");
            osw.append(context.getString(R.string.q_factor) + "\r\n");
            for (int i = 0; i < items.size(); i++) {
                MultiFeedbackPoint point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(2) * 1E9) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(3) * 1E9) + "\t");
                // getDelta supplies the delta column, between the capacitances and the frequency.
                osw.append(point.getDelta() + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(4)) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(5)) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Writes five cells per row: R from index 0 in kilo-ohms, C from index 1 in nF, the delta, and
     * f from index 2 in Hz.
     */
    public static int exportSimpleTable(Context context, List<SimplePoint> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR(k\u03A9)\tC(nF)\t\u0394(%)\tf(Hz)\r\n");
            for (int i = 0; i < items.size(); i++) {
                SimplePoint point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) * 1E9) + "\t");
                // The delta is concatenated, not formatted, in the fourth column.
                osw.append(point.getDelta() + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(2)) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /**
     * Writes four resistances from indexes 0 to 3 in kilo-ohms, the gain error, then the gain read
     * from index 7.
     */
    public static int exportInstrumentationTable(Context context, List<InstrumentationCalc> items, String path, String title) {
        if (items.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR1(k\u03A9)\tR2(k\u03A9)\tR3(k\u03A9)\tR4(k\u03A9)\t\u0394(%)\t");
            osw.append(context.getString(R.string.gain) + "\r\n");
            for (int i = 0; i < items.size(); i++) {
                InstrumentationCalc point = items.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(2) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(3) / 1000.0) + "\t");
                // getGainError fills the delta column.
                osw.append(point.getGainError() + "\t");
                // The gain comes from index 7. Indexes 4 to 6 are not exported.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(7)) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    // -------------------------------------------------------------------------
    // Schmitt export methods
    // -------------------------------------------------------------------------

    /** Exports a table headed by the first item's Vref and the given Vcenter. */
    public static int exportVrefCenterTable(Context context, SchmittResult result_class, List<SchmittResult> list_item, String path, String title) {
        // Only list_item is checked for emptiness. result_class is first read inside the try, so a
        // null result_class ends as the -4 toast instead of escaping.
        if (list_item.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        FileOutputStream fOut;
        try {
            File file = new File(path);
            file.createNewFile();
            fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            // Vref for the whole file is taken from the first item alone. The size check above
            // guarantees index 0 exists.
            SchmittResult r0 = list_item.get(0);
            // These summary lines come before the header, so a reader must skip three lines, not
            // one, to reach the column names.
            osw.append("Vref : " + r0.formatVref() + "\r\n ");
            // Vcenter here comes from result_class, not from the list, and is concatenated without
            // formatting.
            osw.append("Vcenter : " + result_class.vCenter + "\r\n ");
            osw.append(context.getString(R.string.item) + "\tR1(k\u03A9)\tR2(k\u03A9)\t\u0394(%)\tV_ltp(V)\tV_utp(V)\tVcenter(V)\r\n");
            for (int i = 0; i < list_item.size(); i++) {
                SchmittResult point = list_item.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                // Both resistances are read through valueAt and divided by 1000 for kilo-ohms.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.valueAt(0) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.valueAt(1) / 1000.0) + "\t");
                // getCenterError fills the delta column.
                osw.append(point.getCenterError() + "\t");
                // Indexes 4 and 5 are written under V_ltp and V_utp in volts, unscaled.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.valueAt(4)) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.valueAt(5)) + "\t");
                // Each row ends with that item's own vCenter field to four decimals, while the
                // summary line above shows result_class.vCenter unformatted.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.vCenter) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    /** Exports a table headed by the first item's Vref and the given midpoint as Vcenter. */
    public static int exportVrefTable(Context context, HysteresisCalculator result_class, List<HysteresisCalculator> list_item, String path, String title) {
        // Uses the same layout as exportVrefCenterTable for HysteresisCalculator items, reading
        // getVrefText and the midpoint field in place of formatVref and vCenter.
        if (list_item.size() == 0) return -1;
        if (!isSdCardMounted()) {
            Toast.makeText(context, context.getString(R.string.SDCardNotFound), Toast.LENGTH_LONG).show();
            return -2;
        }
        ensureDirectory("EE_Calculator");
        try {
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            fOut.write(new byte[]{(byte) 0xFF, (byte) 0xFE});   // UTF-16LE byte order mark
            OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-16LE");
            osw.append(title + "\r\n");
            // The first item supplies the Vref line, which is safe because an empty list already
            // returned -1.
            HysteresisCalculator r0 = list_item.get(0);
            osw.append("Vref : " + r0.getVrefText() + "\r\n");
            // The summary Vcenter is result_class.midpoint, concatenated as-is. The per-row values
            // below come from each item's own midpoint.
            osw.append("Vcenter : " + result_class.midpoint + "\r\n");
            osw.append(context.getString(R.string.item) + "\tR1(k\u03A9)\tR2(k\u03A9)\t\u0394(%)\tV_ltp(V)\tV_utp(V)\tVcenter(V)\r\n");
            for (int i = 0; i < list_item.size(); i++) {
                HysteresisCalculator point = list_item.get(i);
                osw.append(String.format(Locale.getDefault(), "%d", i + 1) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(0) / 1000.0) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(1) / 1000.0) + "\t");
                // getCenterError fills the delta column, as in the Schmitt variant.
                osw.append(point.getCenterError() + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(4)) + "\t");
                osw.append(String.format(Locale.getDefault(), "%.4f", point.getValue(5)) + "\t");
                // Each row's midpoint is formatted to four decimals in the Vcenter(V) column.
                osw.append(String.format(Locale.getDefault(), "%.4f", point.midpoint) + "\r\n");
            }
            osw.close();
            fOut.close();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        }
        return 0;
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    public static boolean ensureDirectory(String DirName) {
        // The folder path is the external storage root, a slash, then DirName. mkdirs below also
        // creates any missing parents named inside DirName.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/" + DirName);
        // The mkdirs result is returned only when nothing exists at the path. An existing path
        // returns true even if it is a file rather than a directory.
        if (!folder.exists()) return folder.mkdirs();
        return true;
    }

    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts. States such as MEDIA_MOUNTED_READ_ONLY return false, so every
        // exporter stops with -2 on read-only storage.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) return true;
        return false;
    }
}
