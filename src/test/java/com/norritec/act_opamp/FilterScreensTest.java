/*
 * Drives the second-order low- and high-pass filter screens (group 2, entries 0 and 1) through
 * CalcScreen. Tab 1 turns cutoff and Q into parts and back, tab 2 sweeps a part range for matching
 * series values, and tab 0 shows the circuit page. checkCutoffBothWays is shared by both
 * calculator tests and leaves the screen in fc/Q mode after the kept part is re-entered, so each
 * caller then asserts the recomputed fc and Q. An empty search is proven by zero rows plus the "No
 * data available" toast.
 */
package com.norritec.act_opamp;

import static com.norritec.act_opamp.CalcScreen.dialog;
import static com.norritec.act_opamp.CalcScreen.enter;
import static com.norritec.act_opamp.CalcScreen.toast;
import static com.norritec.act_opamp.CalcScreen.unit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.norritec.opamp_tools.R;

import com.norritec.act_opamp.act_lanletra_key_hpf.Activity_lanletra_tab_hpf;
import com.norritec.act_opamp.act_lanletra_key.Activity_lanletra_tab_lpf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {

    /** fc and Q give the parts (R kept), and the parts give fc and Q back. */
    static void checkCutoffBothWays(CalcScreen s, int keptPart, String keptValue, String part1, String part2) {
        // fc starts as the computed result and is disabled; 159.155 Hz equals 1/(2π·10 kΩ·100 nF),
        // the pair shown in the finder's first row.
        assertEquals("fc\r\n159.155 Hz", s.text(R.id.btn_fc));
        assertFalse(s.enabled(R.id.btn_fc));

        // rad_rc makes fc and Q the inputs and the parts the outputs, so R1 becomes disabled.
        s.click(R.id.rad_rc);
        assertFalse(s.enabled(R.id.btn_r1));
        s.click(R.id.btn_fc);
        enter("1000");
        s.click(R.id.btn_q);
        enter("0.707");
        // Which pair is solved depends on the kept part: keeping R1 solves C1 and C2, and keeping
        // C1 solves R1 and R2.
        assertEquals(part1, s.text(keptPart == R.id.btn_r1 ? R.id.btn_c1 : R.id.btn_r1));
        assertEquals(part2, s.text(keptPart == R.id.btn_r1 ? R.id.btn_c2 : R.id.btn_r2));
        // With Q = 0.707, 1/(2 × 0.707) ≈ 0.707, so ζ happens to read the same as Q.
        assertEquals("Damping ratio \u03B6 = 1/(2Q) = 0.707", s.text(R.id.tv_damping_ratio));

        // Back in fc/Q mode, re-entering the kept part makes the screen recompute fc and Q from
        // the parts it now holds.
        s.click(R.id.rad_fq);
        s.click(keptPart);
        enter(keptValue);       // the value it had, in the dialog's unit: fc and Q come back
    }

    @Test
    public void lowPassCutoffAndQBothWays() {
        CalcScreen s = CalcScreen.open(2, 0, Activity_lanletra_tab_lpf.class, 1);
        // Keeping R1 = R2 = 10 kΩ at 1 kHz: 22.505 nF × 11.256 nF ≈ 1/(2π·1 kHz·10 kΩ)², and C1/C2
        // ≈ 2 = 4Q² for Q = 0.707.
        checkCutoffBothWays(s, R.id.btn_r1, "10", "C1\r\n22.505 nF", "C2\r\n11.256 nF");
        assertEquals("fc\r\n1.000 kHz", s.text(R.id.btn_fc));
        assertEquals("Q factor\r\n0.707", s.text(R.id.btn_q));
    }

    @Test
    public void lowPassFinderSweepsTheResistorRange() throws Exception {
        CalcScreen s = CalcScreen.open(2, 0, Activity_lanletra_tab_lpf.class, 2);
        s.click(R.id.btn_res);
        enter("20", "10");      // kΩ, typed the wrong way round
        // The dialog puts the bounds in order, so 20 then 10 becomes the range 10 to 20 kΩ.
        assertEquals("Range\r\n10.0 k\u03A9 ~ 20.0 k\u03A9", s.text(R.id.btn_res));
        s.click(R.id.btn_calculate);
        // At the default 159.155 Hz, 10 kΩ pairs exactly with 100 nF, and the CSV row shows Q =
        // 0.5 for equal resistors and equal capacitors.
        assertEquals("10.000 k\u03A9|10.000 k\u03A9|100.000 nF|100.000 nF|", s.row(0));
        String csv = s.checkUnpaidRunSaveAndClear("lpf");
        assertTrue(csv.contains("Item\tR1(k\u03A9)\tR2(k\u03A9)\tC1(nF)\tC2(nF)\t\u0394(%)\tCutoff frequency(Hz)\tQ factor\r\n1\t10.0000\t10.0000\t100.0000\t100.0000\t"));
        assertTrue(csv.contains("\t159.1549\t0.5000\r\n"));

        s.click(R.id.btn_fc);
        enter("1515.8");    // C = 105 nF for 1 kΩ, 5 % from any E24 value
        s.click(R.id.btn_res);
        enter("1", "1");
        s.click(R.id.btn_calculate);
        // With only 1 kΩ to try and no series capacitor close enough to 105 nF, the search yields
        // no row and the toast reports it.
        assertEquals(0, s.rows());
        assertEquals("No data available ! ", toast());
    }

    @Test
    public void lowPassCircuitPage() throws Exception {
        SchmittScreensTest.checkPage(CalcScreen.open(2, 0, Activity_lanletra_tab_lpf.class, 0), "filter_second_order/LPF.html");
    }

    @Test
    public void highPassCutoffAndQBothWays() {
        CalcScreen s = CalcScreen.open(2, 1, Activity_lanletra_tab_hpf.class, 1);
        // Keeping C1 = C2 = 100 nF, the solved resistors stand in the ratio 2.250 / 1.126 ≈ 2 =
        // 4Q².
        checkCutoffBothWays(s, R.id.btn_c1, "100", "R1\r\n1.126 k\u03A9", "R2\r\n2.250 k\u03A9");
        // The value is just under 1000, so it stays in Hz and only its three printed decimals
        // round up to 1000.000.
        assertEquals("fc\r\n1000.000 Hz", s.text(R.id.btn_fc));       // 999.99999... Hz
        assertEquals("Q factor\r\n0.707", s.text(R.id.btn_q));
    }

    @Test
    public void highPassFinderSweepsTheCapacitorRange() throws Exception {
        CalcScreen s = CalcScreen.open(2, 1, Activity_lanletra_tab_hpf.class, 2);
        s.click(R.id.btn_cap);
        // The unit is picked before the values are typed, so both 1 and 4.7 are read in it.
        unit(R.id.spinner_cap2, 1);     // nF
        enter("1", "4.7");
        assertEquals("Range\r\n1.0 nF ~ 4.7 nF", s.text(R.id.btn_cap));
        s.click(R.id.btn_cap);
        // the upper bound reopens in nF (Robolectric fires the spinner listener before the text is set)
        assertEquals(1, ((Spinner) dialog().findViewById(R.id.spinner_cap2)).getSelectedItemPosition());
        // The negative button closes the reopened dialog, so the run below starts with no dialog
        // open.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        String csv = s.checkUnpaidRunSaveAndClear("hpf");
        // 1000 kΩ with 1 nF gives 1/(2π·1 MΩ·1 nF) = 159.155 Hz, the default cutoff, so this pair
        // is item 1.
        assertTrue(csv.contains("\r\n1\t1000.0000\t1000.0000\t1.0000\t1.0000\t"));

        s.click(R.id.btn_fc);
        enter("161.1");     // R = 988 kΩ for 1 nF, 1.2 % from 976 k and 1 M
        s.click(R.id.btn_cap);
        enter("1", "1");
        // With only 1 nF to try and no resistor near the needed 988 kΩ, the list stays empty.
        s.click(R.id.btn_calculate);
        assertEquals(0, s.rows());
        assertEquals("No data available ! ", toast());
    }

    @Test
    public void highPassCircuitPage() throws Exception {
        SchmittScreensTest.checkPage(CalcScreen.open(2, 1, Activity_lanletra_tab_hpf.class, 0), "filter_second_order/HPF.html");
    }
}
