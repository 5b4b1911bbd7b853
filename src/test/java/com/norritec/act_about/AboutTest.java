/*
 * Tests the About screen reached from the main screen: the version line, the features page opened
 * in a separate web view activity, the unlock and restore flows against the billing client's owned
 * purchases, the menu actions, the open-source page and the password dialog that depends on the
 * time. Each test opens About through open, and the intent a tap starts is read with
 * getNextStartedActivity or Start.next right after that tap. The list of owned purchases is
 * static, so tearDown empties it; otherwise a purchase from one test would make the next test's
 * app pro.
 */
package com.norritec.act_about;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.TestPurchases;
import com.norritec.act_opensource.Activity_opensource;
import com.norritec.common.Activity_webview;
import com.norritec.more_app.Activity_moreapp;
import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Locale;

import app.util2.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @After
    public void tearDown() {
        TestPurchases.clear();
    }

    static Activity_about open(MainActivity main) {
        // Tapping About on the main screen starts Activity_about, and Start.next hands back the
        // screen that was started.
        main.OnBtnAbout_Click(null);
        return Start.next(main, Activity_about.class);
    }

    static Intent chooserTarget(Intent chooser) {
        // Fails unless the intent is a chooser, then returns the intent the chooser wraps.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    // job 6: version, features page, unlock stays locked when the flow is left unpaid, support mail
    @Test
    public void aboutShowsVersionFeaturesUnlockAndSupport() {
        Activity_about about = open(Start.main(false));
        assertEquals(about.getString(R.string.VERSION) + " : 1.0", ((TextView) about.findViewById(R.id.tv_appver)).getText().toString());

        about.findViewById(R.id.btn_features).performClick();
        Activity_webview features = Start.next(about, Activity_webview.class);
        assertEquals("file:///android_asset/features.htm", shadowOf((WebView) features.findViewById(R.id.webView1)).getLastLoadedUrl());

        View unlock = about.findViewById(R.id.btn_unlock);
        assertTrue(unlock.isEnabled());
        unlock.performClick();
        // Runs the queued billing work so the unlock flow finishes before the button and the pro
        // state are read; with no purchase owned, both stay as they were.
        Start.idle();
        assertTrue(unlock.isEnabled());
        assertFalse(((Myapp) about.getApplication()).isPro());

        about.OnBtnSupport_Click(null);
        Intent mail = chooserTarget(shadowOf(about).getNextStartedActivity());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(about.getString(R.string.app_name) + " v1.0"));
    }

    // job 6: restore reads the owned purchase, unlocks and makes the app pro
    @Test
    public void restoreUnlocksAnOwnedPurchase() {
        Activity_about about = open(Start.main(false));
        // The purchase is owned before restore is chosen, so the restore query finds it.
        TestPurchases.own("opamp_tools_pro");
        about.onOptionsItemSelected(new RoboMenuItem(R.id.menu_restore));
        Start.idle();
        // Restore both disables the unlock button and sets the application's pro flag.
        assertFalse(about.findViewById(R.id.btn_unlock).isEnabled());
        assertTrue(((Myapp) about.getApplication()).isPro());
    }

    // job 6 and 14: the menu's share, rate and more apps; the open-source page
    @Test
    public void menuAndOpenSourcePage() {
        Activity_about about = open(Start.main(false));
        about.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        assertEquals(Intent.ACTION_SEND, chooserTarget(shadowOf(about).getNextStartedActivity()).getAction());
        about.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate));
        assertEquals("market://details?id=com.norritec.opamp_tools", shadowOf(about).getNextStartedActivity().getDataString());
        // Choosing rate also records in Prefs that the app was rated.
        assertTrue(Prefs.isRated(about));
        about.onOptionsItemSelected(new RoboMenuItem(R.id.menu_moreapp));
        Start.next(about, Activity_moreapp.class);

        about.findViewById(R.id.tv_opensource).performClick();
        Activity_opensource page = Start.next(about, Activity_opensource.class);
        assertEquals("file:///android_asset/opensource.htm", shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    // job 6: a long press on the version asks for the password, the time as HHmm
    @Test
    public void passwordDialogAcceptsOnlyTheTime() {
        Activity_about about = open(Start.main(false));
        about.findViewById(R.id.tv_appver).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText input = dialog.findViewById(R.id.et_password);
        // 9999 can never match because 99 is not an hour, so OK leaves the dialog open.
        input.setText("9999");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        Calendar now = Calendar.getInstance();
        // The current hour and minute, each as two digits, so 14:05 is typed as 1405.
        input.setText(String.format(Locale.getDefault(), "%02d%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }
}
