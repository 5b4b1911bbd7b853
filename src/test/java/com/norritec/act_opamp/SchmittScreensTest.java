/*
 * Covers the inverting and non-inverting Schmitt trigger screens (group 1, entries 0 and 1). Tab 1
 * solves trip points from R1, R2 and Vref and back, and refuses a trip point that would cross the
 * other. Tab 2 searches R1/R2 pairs; its saved CSV is checked on its heading lines, and then
 * checkEmptyList proves that two kinds of input give no list. Tab 0 loads an HTML asset through
 * checkPage, which the filter and RC tests also call.
 */
package com.norritec.act_opamp;

import static com.norritec.act_opamp.CalcScreen.enter;
import static com.norritec.act_opamp.CalcScreen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.norritec.opamp_tools.R;

import com.norritec.act_opamp.act_inverting_comparator.Activity_schmitt_trigger1_tab;
import com.norritec.act_opamp.act_non_inverting_comparator.Activity_schmitt_trigger2_tab;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SchmittScreensTest {

    /** The circuit page loads its asset, which ships with the app. */
    static void checkPage(CalcScreen s, String asset) throws Exception {
        WebView page = s.root.findViewById(R.id.webView1);
        // The WebView shadow records the last loaded URL, so the page path is checked without
        // rendering it.
        assertEquals("file:///android_asset/" + asset, shadowOf(page).getLastLoadedUrl());
        // AssetManager.open throws if the asset is missing, and a positive first byte shows the
        // file has content.
        assertTrue(s.activity.getAssets().open(asset).read() > 0);
    }

    /**
     * Trip points out of order leave no positive R2, and symmetric ones put the centre at 0 V,
     * against which no row can be judged.
     */
    static void checkEmptyList(CalcScreen s) {
        // Each pair is entered as V_ltp then V_utp: 4 above 2 is out of order, and −3 with 3 puts
        // the centre at 0 V.
        for (String[] ltpUtp : new String[][]{{"4", "2"}, {"-3", "3"}}) {
            s.click(R.id.btn_v_ltp);
            enter(ltpUtp[0]);
            s.click(R.id.btn_v_utp);
            enter(ltpUtp[1]);
            s.click(R.id.btn_calculate);
            assertEquals(0, s.rows());
            assertEquals("No data available ! ", toast());
        }
    }

    @Test
    public void invertingTripPointsFromResistorsAndBack() {
        CalcScreen s = CalcScreen.open(1, 0, Activity_schmitt_trigger1_tab.class, 1);
        assertEquals("V_utp\r\n909.091 mV", s.text(R.id.btn_v_utp));
        // Hysteresis is V_utp − V_ltp, so the same 909.091 mV as V_utp means V_ltp starts at 0 V.
        assertEquals("Hysteresis : 909.091 mV", s.text(R.id.tv_info));
        assertFalse(s.enabled(R.id.btn_v_utp));

        s.click(R.id.rad_res);
        s.click(R.id.btn_v_utp);
        enter("2");
        assertEquals("R1\r\n1.000 k\u03A9", s.text(R.id.btn_r1));
        assertEquals("R2\r\n4.000 k\u03A9", s.text(R.id.btn_r2));
        assertEquals("Vref\r\n1.250 V", s.text(R.id.btn_vref));
        // After rad_res, R2 is a computed output and cannot be typed.
        assertFalse(s.enabled(R.id.btn_r2));

        s.click(R.id.btn_v_utp);
        enter("-5");            // below V_ltp: not taken
        // The refused entry leaves both the trip point and the solved R2 at their previous values.
        assertEquals("V_utp\r\n2.000 V", s.text(R.id.btn_v_utp));
        assertEquals("R2\r\n4.000 k\u03A9", s.text(R.id.btn_r2));
    }

    @Test
    public void invertingFinderListsR1R2ForTheTripPoints() throws Exception {
        CalcScreen s = CalcScreen.open(1, 0, Activity_schmitt_trigger1_tab.class, 2);
        String csv = s.checkUnpaidRunSaveAndClear("schmitt1");
        // The CSV starts with the circuit name and the 12 V supply before the table.
        assertTrue(csv.startsWith("Inverting Schmitt trigger\r\nSupply voltage Vs = 12.000 V\r\n"));
        assertTrue(csv.contains("Item\tR1(k\u03A9)\tR2(k\u03A9)\t\u0394(%)\tV_ltp(V)\tV_utp(V)\tVcenter(V)\r\n1\t2.0000\t4.0200\t"));
        checkEmptyList(s);
    }

    @Test
    public void invertingCircuitPage() throws Exception {
        checkPage(CalcScreen.open(1, 0, Activity_schmitt_trigger1_tab.class, 0), "schmit_trigger/schmit_trigger1.html");
    }

    @Test
    public void nonInvertingTripPointsFromResistorsAndBack() {
        CalcScreen s = CalcScreen.open(1, 1, Activity_schmitt_trigger2_tab.class, 1);
        assertEquals("V_ltp\r\n50.000 mV", s.text(R.id.btn_v_ltp));
        // The defaults give 1.050 V − 0.050 V = 1 V of hysteresis.
        assertEquals("V_utp\r\n1.050 V", s.text(R.id.btn_v_utp));

        s.click(R.id.rad_res);
        s.click(R.id.btn_v_ltp);
        enter("-0.95");
        // The new gap of 1.050 − (−0.95) = 2 V is met by solving R2 = 5 kΩ and Vref = 41.667 mV.
        assertEquals("R2\r\n5.000 k\u03A9", s.text(R.id.btn_r2));
        assertEquals("Vref\r\n41.667 mV", s.text(R.id.btn_vref));

        s.click(R.id.btn_v_ltp);
        enter("2");             // above V_utp: not taken
        // As on the inverting screen, the refused value leaves V_ltp and R2 unchanged.
        assertEquals("V_ltp\r\n-950.000 mV", s.text(R.id.btn_v_ltp));
        assertEquals("R2\r\n5.000 k\u03A9", s.text(R.id.btn_r2));
    }

    @Test
    public void nonInvertingFinderListsR1R2ForTheTripPoints() throws Exception {
        CalcScreen s = CalcScreen.open(1, 1, Activity_schmitt_trigger2_tab.class, 2);
        String csv = s.checkUnpaidRunSaveAndClear("schmitt2");
        assertTrue(csv.startsWith("Non-inverting Schmitt trigger\r\n"));
        // (?s) lets .* run across the CRLF lines, so the pattern finds Vref and a Vcenter starting
        // with 1.2 just before the table header.
        assertTrue(csv.matches("(?s).*\r\nVref : 1.000 V\r\nVcenter : 1.2\\d*\r\nItem\t.*"));
        // checkEmptyList runs on the same finder screen after its list has been saved and cleared.
        checkEmptyList(s);
    }

    @Test
    public void nonInvertingCircuitPage() throws Exception {
        checkPage(CalcScreen.open(1, 1, Activity_schmitt_trigger2_tab.class, 0), "schmit_trigger/schmit_trigger2.html");
    }
}
