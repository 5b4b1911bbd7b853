/*
 * Covers the first-order RC filter screen (group 2, entry 2) and the RC time screen (entry 3). The
 * calculator solves R or C from fc, and the finder lists series pairs and refuses a frequency
 * outside its range. The time tab links its time and charge sliders and steps R and C through
 * series values. Tab 0 shows a circuit page that depends on the bUseVector preference. Each test
 * builds its own screen, so the preference written in the last test only reaches the screen opened
 * after it.
 */
package com.norritec.act_opamp;

import static com.norritec.act_opamp.CalcScreen.enter;
import static com.norritec.act_opamp.CalcScreen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.norritec.act_opamp.act_rc_filter.Activity_rc_filter_tab;
import com.norritec.act_opamp.act_rc_time.Activity_rc_time_tab;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RcScreensTest {

    @Test
    public void cutoffCalculatorSolvesTheChosenUnknown() {
        CalcScreen s = CalcScreen.open(2, 2, Activity_rc_filter_tab.class, 2);
        assertEquals("fc\r\n15.915 Hz", s.text(R.id.btn_fc));
        // fc starts as the computed, disabled result until a radio button picks another unknown.
        assertFalse(s.enabled(R.id.btn_fc));
        s.click(R.id.rad_res);
        s.click(R.id.btn_fc);
        enter("1000");
        // At 1000 Hz, 159.155 Ω means C is 1 µF: 1/(2π·159.155 Ω·1 µF) = 1000 Hz.
        assertEquals("R\r\n159.155 \u03A9", s.text(R.id.btn_res));
        s.click(R.id.rad_cap);
        s.click(R.id.btn_res);
        enter("1");
        // 159.155 µF at 1000 Hz means the typed 1 was read as 1 Ω: 1/(2π·1 Ω·1000 Hz).
        assertEquals("C\r\n159.155 uF", s.text(R.id.btn_cap));
    }

    @Test
    public void finderListsPairsForTheTypedCutoff() throws Exception {
        CalcScreen s = CalcScreen.open(2, 2, Activity_rc_filter_tab.class, 3);
        s.click(R.id.btn_calculate);
        // R steps through the resistor series (E96 by default; 1.74 Ω is no E24 value) and is shown with its precision
        assertEquals("1.74 \u03A9|91 uF|1.005 kHz|+0.5 %|", s.row(4));
        String csv = s.checkUnpaidRunSaveAndClear("rc");
        // Item 1 is 1 Ω (0.0010 kΩ) with 160 µF, which gives about 995 Hz.
        assertTrue(csv, csv.contains("Item\tR(k\u03A9)\tC(nF)\t\u0394(%)\tCutoff frequency(Hz)\r\n1\t0.0010\t160000.0000\t"));

        ((EditText) s.root.findViewById(R.id.et_freq2)).setText("20");
        ((Spinner) s.root.findViewById(R.id.spinner_freq)).setSelection(2);
        // The upper frequency is set to 20 directly on the views with spinner position 2, and the
        // finder refuses it with the range toast and lists nothing.
        s.click(R.id.btn_calculate);
        assertEquals("Freq range 1~10MHz", toast());
        assertEquals(0, s.rows());
    }

    @Test
    public void lowAndHighPassPages() throws Exception {
        SchmittScreensTest.checkPage(CalcScreen.open(2, 2, Activity_rc_filter_tab.class, 0), "filter_first_order/LPF.html");
        SchmittScreensTest.checkPage(CalcScreen.open(2, 2, Activity_rc_filter_tab.class, 1), "filter_first_order/HPF.html");
    }

    @Test
    public void timeConstantWithTimeAndChargeLinked() {
        CalcScreen s = CalcScreen.open(2, 3, Activity_rc_time_tab.class, 1);
        s.click(R.id.btn_calculate);
        // The default R and C give τ = R·C = 1.000 ms.
        assertEquals("Time constant \u03C4 = 1.000 ms", s.text(R.id.tv_result));

        SeekBar time = s.root.findViewById(R.id.seekBar_time), charge = s.root.findViewById(R.id.seekBar_pc);
        // Time progress counts hundredths of RC, so 100 is 1.00 RC.
        time.setProgress(100);
        // 999.944 µs rather than 1 ms equals −ln(1 − 0.6321) × 1 ms, the time that matches the
        // rounded 63.21 % charge.
        assertEquals("Time t = 1.00 RC = 999.944 us", s.text(R.id.tv_timeconstant));
        assertEquals("Charging 63.21 %", s.text(R.id.tv_charging));
        // Charge progress is the percentage times 100, so 63.21 % is 6321, and 1 − e⁻¹ ≈ 0.6321.
        assertEquals(6321, charge.getProgress());
        // 9502 is 95.02 %, and −ln(1 − 0.9502) ≈ 3.00, so the time slider follows to 300.
        charge.setProgress(9502);
        assertEquals("Time t = 3.00 RC = 3.000 ms", s.text(R.id.tv_timeconstant));
        assertEquals(300, time.getProgress());
    }

    @Test
    public void stepButtonsWalkTheSeries() {
        CalcScreen s = CalcScreen.open(2, 3, Activity_rc_time_tab.class, 1);
        s.click(R.id.btn_C_inc);
        // From 100, C steps up to 110 and then down past 100 to 91, its E24 neighbours.
        assertEquals("110.00", s.text(R.id.et_C2));
        s.click(R.id.btn_C_dec);
        s.click(R.id.btn_C_dec);
        assertEquals("91.00", s.text(R.id.et_C2));
        s.click(R.id.btn_R_inc);
        // R steps from 10.0 up to 10.20 and down past 10.0 to 9.76, its E96 neighbours.
        assertEquals("10.20", s.text(R.id.et_R));
        s.click(R.id.btn_R_dec);
        s.click(R.id.btn_R_dec);
        assertEquals("9.76", s.text(R.id.et_R));
    }

    @Test
    public void circuitPageFollowsTheVectorPreference() throws Exception {
        SchmittScreensTest.checkPage(CalcScreen.open(2, 3, Activity_rc_time_tab.class, 0), "time.html");
        // commit writes synchronously, so the screen opened next already reads bUseVector as true.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putBoolean("bUseVector", true).commit();
        SchmittScreensTest.checkPage(CalcScreen.open(2, 3, Activity_rc_time_tab.class, 0), "time_vector.html");
    }
}
