/*
 * Covers the series screen opened from the main screen's settings button. A paid user's radio
 * choices are written on Back to AppSettings and to the RES_TOL_V1 and CAP_TOL_V1 preferences as
 * SeriesType ordinals, and a freshly opened screen shows them again. For a free user the click is
 * undone and an alert dialog shows. tearDown calls TestPurchases.clear so purchase state does not
 * carry into the next test.
 */
package com.norritec.act_tolerance;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.billingclient.api.TestPurchases;
import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util2.AppSettings;
import app.util2.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToleranceTest {
    @After
    public void tearDown() {
        TestPurchases.clear();
    }

    static Activity_tolerance open(MainActivity main) {
        main.findViewById(R.id.ibtn_setting).performClick();
        // Start.next builds the activity that the settings click started.
        return Start.next(main, Activity_tolerance.class);
    }

    // job 8: a pro user's series is saved on Back and shown again when the screen reopens
    @Test
    public void chosenSeriesIsSavedAndShownAgain() {
        MainActivity main = Start.paid();
        Activity_tolerance tolerance = open(main);
        // The 1 % resistor radio is checked at first, the choice the free-user test reads back as
        // e96.
        assertTrue(((RadioButton) tolerance.findViewById(R.id.rad_res_1pc)).isChecked());
        tolerance.findViewById(R.id.rad_res_10pc).performClick();
        tolerance.findViewById(R.id.rad_cap_20pc).performClick();
        tolerance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tolerance.isFinishing());
        // The asserts map the 10 % resistor radio to e12 and the 20 % capacitor radio to e6, each
        // stored as the enum's ordinal.
        assertEquals(AppSettings.SeriesType.e12, AppSettings.getInstance().getResTol());
        assertEquals(AppSettings.SeriesType.e12.ordinal(), Prefs.getIntPref(main, "RES_TOL_V1", -1));
        assertEquals(AppSettings.SeriesType.e6.ordinal(), Prefs.getIntPref(main, "CAP_TOL_V1", -1));

        tolerance = open(main);
        assertEquals(R.id.rad_res_10pc, ((RadioGroup) tolerance.findViewById(R.id.rg_Res)).getCheckedRadioButtonId());
        assertEquals(R.id.rad_cap_20pc, ((RadioGroup) tolerance.findViewById(R.id.rg_Cap)).getCheckedRadioButtonId());
        // The inductor group was not touched, so it shows its 5 % choice.
        assertEquals(R.id.rad_ind_5pc, ((RadioGroup) tolerance.findViewById(R.id.rg_Ind)).getCheckedRadioButtonId());
    }

    // job 8: without pro a change is undone and the pro dialog shows
    @Test
    public void freeUserCannotChangeTheSeries() {
        Activity_tolerance tolerance = open(Start.main(false));
        tolerance.findViewById(R.id.rad_res_20pc).performClick();
        // The click is reverted at once, so the group is back on 1 %.
        assertEquals(R.id.rad_res_1pc, ((RadioGroup) tolerance.findViewById(R.id.rg_Res)).getCheckedRadioButtonId());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        tolerance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back after the refused click leaves the resistor series at e96.
        assertEquals(AppSettings.SeriesType.e96, AppSettings.getInstance().getResTol());
    }
}
