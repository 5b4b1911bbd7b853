/*
 * Tests standard component values. GainSolver steps one value up or down an E series, crossing
 * into the next decade when needed and staying put at the ends of its range. UnitFormat snaps
 * resistors and capacitors to the series set for each in AppSettings. On two calculator screens,
 * the value dialog's step buttons move through that part's series. CsvExporter writes
 * instrumentation tables and reports failure codes.
 */
package app.calc2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.norritec.act_opamp.CalcScreen;
import com.norritec.opamp_tools.R;

import com.norritec.act_opamp.act_amp_inverting.Activity_amp_inverting_tab;
import com.norritec.act_opamp.act_lanletra_key.Activity_lanletra_tab_lpf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import amp.instrumentation.InstrumentationCalc;
import app.util2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class StandardValuesTest {
    final GainSolver solver = new GainSolver();

    @Test
    public void stepsThroughEachSeriesAndStopsAtItsEnds() {
        // 4700 is an E24 value, and the next one in its decade is 5100.
        assertEquals(5100, solver.nextValue(AppSettings.SeriesType.e24, 4700), 0);
        // 1000 begins its decade, so the step down crosses into the decade below and lands on 976,
        // the last E96 value there.
        assertEquals(976, solver.previousValue(AppSettings.SeriesType.e96, 1000), 0);
        // Small magnitudes step the same way: 1e-9 moves to 1.05e-9, one E48 step in the nanofarad
        // decade.
        assertEquals(1.05e-9, solver.nextValue(AppSettings.SeriesType.e48, 1e-9), 0);
        assertEquals(9.2, solver.nextValue(AppSettings.SeriesType.e192, 9.09), 0);
        // 68 is the last E6 value of its decade, so the next step starts the decade above at 100.
        assertEquals(100, solver.nextValue(AppSettings.SeriesType.e6, 68), 0);
        assertEquals(6.8e-9, solver.previousValue(AppSettings.SeriesType.e12, 8.2e-9), 0);
        // past the ends the value comes back unchanged
        assertEquals(9.88e6, solver.nextValue(AppSettings.SeriesType.e192, 9.88e6), 0);
        assertEquals(1e-12, solver.previousValue(AppSettings.SeriesType.e6, 1e-12), 0);
    }

    @Test
    public void resistorsAndCapacitorsSnapToTheirOwnSeries() {
        AppSettings.getInstance().setResTol(AppSettings.SeriesType.e6);
        AppSettings.getInstance().setCapTol(AppSettings.SeriesType.e24);
        // With E6 set, 2000 lies 500 above 1500 and 200 below 2200, so it snaps to 2200. 1840 is
        // 340 above 1500 and 360 below 2200, so it snaps to 1500.
        assertEquals(2200, UnitFormat.snapToNearestResistor(2000), 0);
        assertEquals(1500, UnitFormat.snapToNearestResistor(1840), 0);
        // Capacitors follow their own E24 setting, not the resistors' E6. 2e-9 is already an E24
        // value and stays. 2.15e-9 lies 0.15 nF above 2.0 nF and 0.05 nF below 2.2 nF, so it snaps
        // to 2.2 nF.
        assertEquals(2e-9, UnitFormat.snapToNearestCapacitor(2e-9), 0);
        assertEquals(2.2e-9, UnitFormat.snapToNearestCapacitor(2.15e-9), 0);
    }

    @Test
    public void dialogStepButtonsWalkThePartsOwnSeries() {
        CalcScreen s = CalcScreen.open(0, 0, Activity_amp_inverting_tab.class, 0);
        AppSettings.getInstance().setResTol(AppSettings.SeriesType.e6);
        s.click(R.id.btn_r1);                           // 10 kΩ
        // With E6 set, one increment moves 10 kΩ to 15 kΩ. Only the positive button writes the
        // value back to R1's label, as name, CRLF, then the value with three decimals and its
        // unit.
        CalcScreen.dialog().findViewById(R.id.btn_R_inc).performClick();
        CalcScreen.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("R1\r\n15.000 k\u03A9", s.text(R.id.btn_r1));

        s = CalcScreen.open(2, 0, Activity_lanletra_tab_lpf.class, 1);
        s.click(R.id.btn_c1);                           // 100 nF, capacitors in E24
        // In E24, one decrement moves 100 nF down to 91 nF.
        CalcScreen.dialog().findViewById(R.id.btn_C_dec).performClick();
        CalcScreen.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("C1\r\n91.000 nF", s.text(R.id.btn_c1));
    }

    @Test
    public void exporterWritesEveryResistorAndRefusesWhatItCannotWrite() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(context.getFilesDir(), "two.csv");
        InstrumentationCalc calc = new InstrumentationCalc(20000, 5000, 10000, 10000, 2, 4);
        // 0 means the file was written. The file is UTF-16 text: the title line, then a
        // tab-separated header, then one numbered row for each calculation with resistances in kΩ
        // to four decimals, every line ending in CRLF.
        assertEquals(0, CsvExporter.exportInstrumentationTable(context, Arrays.asList(calc), file.getPath(), "t"));
        String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_16);
        assertEquals("t\r\nItem\tR1(k\u03A9)\tR2(k\u03A9)\tR3(k\u03A9)\tR4(k\u03A9)\t\u0394(%)\tGain\r\n"
                + "1\t20.0000\t5.0000\t10.0000\t10.0000\t0.0\t10.0000\r\n", csv);

        // An empty list gives -1.
        assertEquals(-1, CsvExporter.exportInstrumentationTable(context, new ArrayList<>(), file.getPath(), "t"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, the export returns -2 and shows the SD-card toast instead.
        assertEquals(-2, CsvExporter.exportInstrumentationTable(context, Arrays.asList(calc), file.getPath(), "t"));
        assertEquals(context.getString(R.string.SDCardNotFound), ShadowToast.getTextOfLatestToast());
    }
}
