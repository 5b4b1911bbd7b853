/*
 * Exercises the three oscillator screens of group 3 (phase shift, cytanex and Hartley as entries
 * 0, 1 and 2). Tab 0 solves the chosen unknown from Fosc, and tab 1 searches series pairs for a
 * frequency. Unpaid runs go through checkUnpaidRunSaveAndClear, whose returned CSV is matched on
 * its header and first row. Paid runs start from Start.paid() and give longer lists without a new
 * dialog. phaseShiftFinderAt1kHz sets 1000 Hz and calculates, so the unpaid and paid phase-shift
 * lists are built from the same input.
 */
package com.norritec.act_opamp;

import static com.norritec.act_opamp.CalcScreen.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.android.billingclient.api.TestPurchases;
import com.norritec.act_opamp.act_osc_cytanex.Activity_osc_cytanex_tab;
import com.norritec.act_opamp.act_osc_hartley.Activity_osc_hartley_tab;
import com.norritec.act_opamp.act_osc_phase_shift.Activity_osc_phase_shift_tab;
import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OscillatorScreensTest {
    @After
    public void tearDown() {
        TestPurchases.clear();
    }

    @Test
    public void hartleyCalculatorSolvesTheChosenUnknown() {
        CalcScreen s = CalcScreen.open(3, 2, Activity_osc_hartley_tab.class, 0);
        // Fosc is the computed, disabled result until a radio button makes a part the unknown.
        assertEquals("Fosc\r\n100.000 kHz", s.text(R.id.btn_fosc));
        assertFalse(s.enabled(R.id.btn_fosc));

        s.click(R.id.rad_cap);
        s.click(R.id.btn_fosc);
        enter("50");
        // Solving C at 50 kHz keeps L as it was, and this C stays in place for the next step.
        assertEquals("C\r\n153.517 nF", s.text(R.id.btn_cap));

        s.click(R.id.rad_ind);      // L = L1 + L2, split evenly
        s.click(R.id.btn_fosc);
        enter("100");
        // With C left at 153.517 nF, 100 kHz needs L = 1/((2π·100 kHz)²·153.517 nF) ≈ 16.5 µH,
        // which is split into two halves of 8.25 µH.
        assertEquals("L1\r\n8.250 uH", s.text(R.id.btn_l1));
        assertEquals("L2\r\n8.250 uH", s.text(R.id.btn_l2));
    }

    @Test
    public void hartleyFinderListsPairsForTheFrequency() throws Exception {
        CalcScreen s = CalcScreen.open(3, 2, Activity_osc_hartley_tab.class, 1);
        s.click(R.id.btn_calculate);
        // The first pair lands at 99.667 kHz, which is -0.3 % from the 100 kHz default.
        assertEquals("1.3 H|1.0 pF|-0.3 %|99.667 kHz|", s.row(0));
        String csv = s.checkUnpaidRunSaveAndClear("hartley");
        assertTrue(csv, csv.contains("Item\tL1(uH)\tL2(uH)\tL(uH)\tC(nF)\t\u0394(%)\tfosc(Hz)\r\n1\t"));
    }

    @Test
    public void paidUserGetsEveryPairWithoutTheUpgrade() {
        CalcScreen s = CalcScreen.open(Start.paid(), 3, 2, Activity_osc_hartley_tab.class, 1);
        AlertDialog before = CalcScreen.dialog();
        s.click(R.id.btn_calculate);
        // More than five rows shows that the list is not cut short for a paid user; the last row
        // is the far end of the sweep.
        assertTrue(s.rows() > 5);
        assertEquals("0.5 pH|2.4 F|+0.3 %|100.258 kHz|", s.row(s.rows() - 1));
        // Getting the same dialog object back proves that calculating opened no new upgrade
        // dialog.
        assertSame(before, CalcScreen.dialog());
    }

    @Test
    public void phaseShiftCalculatorGivesRAndRfb() {
        CalcScreen s = CalcScreen.open(3, 0, Activity_osc_phase_shift_tab.class, 0);
        // Rfb is 29 R, so the default 290 kΩ means R = 10 kΩ.
        assertEquals("Rfb = 290.000 k\u03A9", s.text(R.id.tv_rb));
        s.click(R.id.rad_res);
        s.click(R.id.btn_fosc);
        enter("1000");
        // 649.747 Ω matches 1/(2π·1 kHz·100 nF·√6), so C is still 100 nF, and Rfb = 29 × 649.747 Ω
        // ≈ 18.843 kΩ.
        assertEquals("R\r\n649.747 \u03A9", s.text(R.id.btn_r));
        assertEquals("Rfb = 18.843 k\u03A9", s.text(R.id.tv_rb));
    }

    @Test
    public void phaseShiftFinderListsResistorsAsR() throws Exception {
        CalcScreen s = phaseShiftFinderAt1kHz(Start.main(false));
        // the C sweep starts at 1 pF; each row is PhaseShiftStage(R, C): R in the R column, Rfb = 29 R
        assertEquals("9.53 M\u03A9|6.8 pF|+0.3 %|1.003 kHz|", s.row(0));
        String csv = s.checkUnpaidRunSaveAndClear("phase");
        // 9530 × 29 = 276370, so the CSV carries the Rfb = 29 R rule in kΩ.
        assertTrue(csv, csv.contains("Item\tR(k\u03A9)\tRfb(k\u03A9)\tC(nF)\t\u0394(%)\tfosc(Hz)\r\n1\t9530.0000\t276370.0000\t0.0068\t"));

        // a paid user's list runs on to practical pairs such as 10 nF with 6.49 kΩ
        s = phaseShiftFinderAt1kHz(Start.paid());
        StringBuilder rows = new StringBuilder();
        // The rows are joined with newlines so that one whole row can be searched for anywhere,
        // and the full list is printed if the check fails.
        for (int i = 0; i < s.rows(); i++) rows.append(s.row(i)).append('\n');
        assertTrue(rows.toString(), rows.toString().contains("\n6.49 k\u03A9|10 nF|+0.1 %|1.001 kHz|\n"));
    }

    static CalcScreen phaseShiftFinderAt1kHz(MainActivity main) {
        CalcScreen s = CalcScreen.open(main, 3, 0, Activity_osc_phase_shift_tab.class, 1);
        s.click(R.id.btn_fosc);
        // Spinner position 0 selects Hz, so the 1000 entered next means 1 kHz.
        CalcScreen.unit(R.id.spinner_freq, 0);      // Hz
        enter("1000");
        s.click(R.id.btn_calculate);
        return s;
    }

    @Test
    public void cytanexCalculatorSolvesTheChosenUnknown() {
        CalcScreen s = CalcScreen.open(3, 1, Activity_osc_cytanex_tab.class, 0);
        assertEquals("Fosc\r\n123.902 kHz", s.text(R.id.btn_fosc));
        s.click(R.id.rad_cap);      // C1 = C2 = 2 Cs
        // With C1 tied to C2, only C1 is an input, so C2's button is disabled.
        assertFalse(s.enabled(R.id.btn_c2));
        s.click(R.id.btn_fosc);
        enter("50");
        assertEquals("C1\r\n614.068 nF", s.text(R.id.btn_c1));
        // Both capacitors come out equal, as the rad_cap rule requires.
        assertEquals("C2\r\n614.068 nF", s.text(R.id.btn_c2));
    }

    @Test
    public void cytanexFinderListsPairsForTheFrequency() throws Exception {
        CalcScreen s = CalcScreen.open(3, 1, Activity_osc_cytanex_tab.class, 1);
        s.click(R.id.btn_calculate);
        assertEquals("1.0 nH|22 mF|-0.0 %|47.987 kHz|", s.row(0));     // C1 = C2 = 2 x 11 mF
        String csv = s.checkUnpaidRunSaveAndClear("cytanex");
        // Only the header and the start of row 1 are fixed; the values depend on the sweep.
        assertTrue(csv, csv.contains("Item\tL(uH)\tC1(nF)\tC2(nF)\tCs(nF)\t\u0394(%)\tfosc(Hz)\r\n1\t"));
    }
}
