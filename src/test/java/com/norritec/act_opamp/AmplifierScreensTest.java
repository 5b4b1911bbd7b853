/*
 * Tests the four amplifier screens through CalcScreen, each opened from tile 0 of the main screen
 * and one group entry. Tab 0 is a calculator that solves the chosen unknown, and tab 1 is a finder
 * that lists resistor pairs for a desired gain. Unpaid finders go through checkGainChecks for a
 * rejected gain and an unreachable one, then through checkUnpaidRunSaveAndClear for the five-row
 * limit, the CSV and clearing. tearDown empties the owned purchases so a paid state does not carry
 * into the next test.
 */
package com.norritec.act_opamp;

import static com.norritec.act_opamp.CalcScreen.enter;
import static com.norritec.act_opamp.CalcScreen.message;
import static com.norritec.act_opamp.CalcScreen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.android.billingclient.api.TestPurchases;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import com.norritec.act_opamp.act_amp_differential.Activity_amp_differential_tab;
import com.norritec.act_opamp.act_amp_inverting.Activity_amp_inverting_tab;
import com.norritec.act_opamp.act_amp_non_inverting.Activity_amp_non_inverting_tab;
import com.norritec.act_opamp.act_opamp_instrumentation.Activity_instrumentation_tab;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AmplifierScreensTest {
    @After
    public void tearDown() {
        TestPurchases.clear();
    }

    /** A gain the code rejects shows its message; a gain no pair reaches lists nothing. */
    static void checkGainChecks(CalcScreen s, String badGain, int error, String unreachable) {
        // The gain button's text before the rejected entry, used to show that the value was not
        // taken.
        String before = s.text(R.id.btn_gain);
        s.click(R.id.btn_gain);
        enter(badGain);
        assertEquals(s.activity.getString(error), message());
        assertEquals(before, s.text(R.id.btn_gain));

        s.click(R.id.btn_gain);
        enter(unreachable);
        s.click(R.id.btn_calculate);
        // No pair in the series reaches this gain, so the list stays empty and a toast says so.
        assertEquals(0, s.rows());
        assertEquals("No data available ! ", toast());
    }

    @Test
    public void invertingCalculatorSolvesTheChosenUnknown() {
        CalcScreen s = CalcScreen.open(0, 0, Activity_amp_inverting_tab.class, 0);
        assertEquals("Vo\r\n-10.000 V", s.text(R.id.btn_vout));
        // Vo is the selected unknown, so its button is disabled and only shows the result.
        assertFalse(s.enabled(R.id.btn_vout));

        s.click(R.id.rad_r1);
        s.click(R.id.btn_vout);
        enter("-5");
        // In an inverting stage Vo = -Rf/R1 × Vin, so halving Vo from -10 V to -5 V doubles R1 to
        // 20 kΩ.
        assertEquals("R1\r\n20.000 k\u03A9", s.text(R.id.btn_r1));
        assertFalse(s.enabled(R.id.btn_r1));

        // a value below 1 mV reads back unchanged when its dialog is reopened
        s.click(R.id.rad_vo);
        s.click(R.id.btn_vin);
        enter("0.0005");
        assertEquals("Vo\r\n-500.000 uV", s.text(R.id.btn_vout));
        s.click(R.id.btn_vin);
        // Pressing OK with nothing typed accepts the value the dialog was filled with, so Vo
        // staying at -500 uV shows that this value kept its digits below one millivolt.
        enter();
        assertEquals("Vo\r\n-500.000 uV", s.text(R.id.btn_vout));
    }

    @Test
    public void invertingFinderListsPairsForTheGain() throws Exception {
        CalcScreen s = CalcScreen.open(0, 0, Activity_amp_inverting_tab.class, 1);
        // 3 is refused with the inverting gain error, and -1000000000 is beyond reach of any pair.
        checkGainChecks(s, "3", R.string.inverting_gain_error, "-1000000000");
        s.click(R.id.btn_gain);
        enter("-4.7");
        String csv = s.checkUnpaidRunSaveAndClear("inverting");
        assertTrue(csv.startsWith("Inverting amplifier\r\nDesired gain = -4.7000\r\n"));
        // The first pair is 10 Ω and 47.5 Ω, shown in kΩ with four decimals; 47.5 / 10 gives a
        // gain of -4.75.
        assertTrue(csv.contains("Item\tR1(k\u03A9)\tRf(k\u03A9)\t\u0394(%)\tGain\r\n1\t0.0100\t0.0475\t"));
        // The CSV ends with the fifth and last row of the unpaid run.
        assertTrue(csv.endsWith("\t-4.7545\r\n"));
    }

    @Test
    public void paidUserGetsEveryPairWithoutTheUpgrade() {
        CalcScreen s = CalcScreen.open(Start.paid(), 0, 0, Activity_amp_inverting_tab.class, 1);
        AlertDialog before = CalcScreen.dialog();
        s.click(R.id.btn_calculate);
        assertTrue(s.rows() > 100);
        // the whole series, up to the last Rf the series holds
        assertEquals("5.110 M\u03A9|9.760 M\u03A9|-4.5 %|-1.9100|", s.row(s.rows() - 1));
        // The latest dialog is still the one from before, so no upgrade offer appeared.
        assertSame(before, CalcScreen.dialog());
    }

    @Test
    public void nonInvertingCalculatorSolvesTheChosenUnknown() {
        CalcScreen s = CalcScreen.open(0, 1, Activity_amp_non_inverting_tab.class, 0);
        assertEquals("Vo\r\n15.000 V", s.text(R.id.btn_vout));

        s.click(R.id.rad_r1);
        s.click(R.id.btn_vout);
        enter("10");
        assertEquals("R1\r\n20.000 k\u03A9", s.text(R.id.btn_r1));
    }

    @Test
    public void nonInvertingFinderSnapsRfToTheResistorSeries() throws Exception {
        CalcScreen s = CalcScreen.open(0, 1, Activity_amp_non_inverting_tab.class, 1);
        AppSettings.getInstance().setCapTol(AppSettings.SeriesType.e6);    // no 20 in E6: Rf must come from E96
        checkGainChecks(s, "1", R.string.dalvotro_gain_error, "1000000000");
        s.click(R.id.btn_gain);
        enter("3");
        s.click(R.id.btn_calculate);
        // In the first row, 1 + 20 / 10 = 3 is an exact match, so Δ is +0.0 %.
        assertEquals("10.000 \u03A9|20.000 \u03A9|+0.0 %|3.0000|", s.row(0));
        String csv = s.checkUnpaidRunSaveAndClear("noninverting");
        assertTrue(csv.startsWith("Non-inverting amplifier\r\nDesired gain = 3.0000\r\n"));
    }

    @Test
    public void differentialCalculatorSolvesTheChosenUnknown() {
        CalcScreen s = CalcScreen.open(0, 2, Activity_amp_differential_tab.class, 0);
        assertEquals("Vo\r\n10.000 V", s.text(R.id.btn_vout));

        s.click(R.id.rad_rf);
        s.click(R.id.btn_vout);
        enter("5");
        assertEquals("Rf\r\n10.000 k\u03A9", s.text(R.id.btn_rf));
    }

    @Test
    public void differentialFinderListsPairsForTheGain() throws Exception {
        CalcScreen s = CalcScreen.open(0, 2, Activity_amp_differential_tab.class, 1);
        checkGainChecks(s, "0", R.string.diff_amp_gain_error, "1000000000");
        s.click(R.id.btn_gain);
        enter("2");
        String csv = s.checkUnpaidRunSaveAndClear("differential");
        // Row 1 is 10 Ω and 20 Ω, and 20 / 10 meets the gain of 2 exactly.
        assertTrue(csv.contains("\r\n1\t0.0100\t0.0200\t0.0\t2.0000\r\n"));
    }

    @Test
    public void instrumentationCalculatorGivesGainAndVo() {
        CalcScreen s = CalcScreen.open(0, 3, Activity_instrumentation_tab.class, 0);
        assertEquals("Gain : 10.0000", s.text(R.id.tv_gain));

        s.click(R.id.btn_in_r4);
        enter("20");        // kΩ, the unit the dialog opened with
        // A gain of 6 with Vo at 12 V means a 2 V input difference.
        assertEquals("Gain : 6.0000", s.text(R.id.tv_gain));
        assertEquals("VO\r\n12.000 V", s.text(R.id.btn_in_vo));

        s.click(R.id.btn_in_r1);
        enter("-5");
        assertEquals(s.activity.getString(R.string.resistance_should_not_be_negative), message());
        // The negative R1 is refused and the gain keeps its previous 6.
        assertEquals("Gain : 6.0000", s.text(R.id.tv_gain));
    }

    @Test
    public void instrumentationFinderListsR1R4ForTheGain() throws Exception {
        CalcScreen s = CalcScreen.open(0, 3, Activity_instrumentation_tab.class, 1);
        AppSettings.getInstance().setResTol(AppSettings.SeriesType.e6);     // no two E6 values are 1.2 apart
        checkGainChecks(s, "1", R.string.dalvotro_gain_error, "3.4");
        // E96 is set back for the run below, whose rows use E96 values such as 10.2 and 2.26.
        AppSettings.getInstance().setResTol(AppSettings.SeriesType.e96);
        s.click(R.id.btn_gain);
        enter("10");
        s.click(R.id.btn_calculate);
        // R1 and R4 shown with the resistor series' precision
        assertEquals("10.2 \u03A9|2.26 \u03A9|+0.3 %|10.0265|", s.row(1));
        String csv = s.checkUnpaidRunSaveAndClear("instrumentation");
        // R2 and R3 are the fixed 10 k
        assertTrue(csv.contains("Item\tR1(k\u03A9)\tR2(k\u03A9)\tR3(k\u03A9)\tR4(k\u03A9)\t\u0394(%)\tGain\r\n1\t0.0100\t10.0000\t10.0000\t0.0022\t"));
    }
}
