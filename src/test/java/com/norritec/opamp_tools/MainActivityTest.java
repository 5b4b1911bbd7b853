/*
 * Exercises the main activity through Start's helpers: grid taps, pro gating, start-up dialogs,
 * back-key handling, the status report and the navigator. Dialogs are always reached as the latest
 * AlertDialog shown. ShadowAlertDialog.reset() clears that reference, so assertNull can prove that
 * a later launch showed no dialog. Prefs and the purchase state persist between activity instances
 * inside a test, and tearDown clears the purchases after each test.
 */
package com.norritec.opamp_tools;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.GridView;

import com.android.billingclient.api.TestPurchases;
import com.norritec.act_about.Activity_about;
import com.norritec.act_formula.Activity_formula;
import com.norritec.act_mfg.ActivityBrowse;
import com.norritec.act_opamp.Activity_group;
import com.norritec.act_tolerance.Activity_tolerance;
import com.norritec.more_app.Activity_moreapp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.navigation.AppNavigator;
import app.util2.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * TestPurchases is cleared after every test, so whatever one test set up there does not reach
     * the next.
     */
    @After
    public void tearDown() {
        TestPurchases.clear();
    }

    static void tap(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.gv);
        // The shadow has to build the grid's child views first, otherwise getChildAt(position)
        // would return null.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of the latest dialog. */
    static void press(int which) {
        dialog().getButton(which).performClick();
        // Idling after the click lets the dialog's posted work run before the next check.
        Start.idle();
    }

    // job 1: six tiles; a free tile opens, a pro tile asks for pro and GOPRO opens About
    @Test
    public void gridOpensFreeTilesAndOffersProForTheOthers() {
        MainActivity main = Start.main(false);
        assertEquals(6, ((GridView) main.findViewById(R.id.gv)).getAdapter().getCount());

        // Tile 1 is free: it opens the group screen with index 1 and the comparator string as its
        // name.
        tap(main, 1);
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_group.class.getName(), group.getComponent().getClassName());
        assertEquals(1, group.getIntExtra("group_idx", -1));
        assertEquals(main.getString(R.string.comparator), group.getStringExtra("strGroupName"));
        tap(main, 5);
        assertEquals(Activity_formula.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Tile 4 is a pro tile: no activity starts, and a dialog is shown instead.
        tap(main, 4);
        assertNull(shadowOf(main).getNextStartedActivity());
        press(AlertDialog.BUTTON_NEGATIVE);
        Start.next(main, Activity_about.class);
    }

    // job 3: the owned purchase reaches Myapp on resume and the pro tile opens
    @Test
    public void ownedPurchaseMakesTheAppPro() {
        // Start.paid gives a main activity that has already received an owned purchase, so the pro
        // tile and the resource button open the browse screen.
        MainActivity main = Start.paid();
        assertTrue(main.myApp.isPro());
        tap(main, 4);
        Start.next(main, ActivityBrowse.class);
        main.findViewById(R.id.btn_resource).performClick();
        Start.next(main, ActivityBrowse.class);
    }

    // job 2: what's new on a first run until OK, the rate prompt on its schedule, the exit dialog
    @Test
    public void startUpDialogs() {
        MainActivity first = Start.main(false);
        AlertDialog whatsNew = dialog();
        assertTrue(shadowOf(whatsNew).getMessage().toString().contains("1.1"));
        // A second launch before OK shows a new What's New dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(dialog() != whatsNew && dialog().isShowing());
        press(AlertDialog.BUTTON_POSITIVE);
        // After OK and a reset, the next launch shows no dialog at all.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialog());

        // the launch count reaches a multiple of three: the prompt; LATER moves the count on
        Prefs.setLaunchCount(first, 3);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(first.getString(R.string.RATE_DESC), shadowOf(dialog()).getMessage().toString());
        // The negative button is LATER; after it the following launch shows no prompt, because the
        // count has moved on.
        press(AlertDialog.BUTTON_NEGATIVE);
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(dialog());

        // Back opens the exit dialog instead of finishing: neutral opens more apps, and a second
        // back followed by positive finishes.
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(first.isFinishing());
        press(AlertDialog.BUTTON_NEUTRAL);
        Start.next(first, Activity_moreapp.class);
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(first.isFinishing());
    }

    // job 4: a finding of the status check shows the message instead of the tile; Email mails it
    @Test
    public void statusFindingIsReportedByEmail() {
        MainActivity main = Start.main(true);
        tap(main, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The message view of the dialog shows a report that starts with ERR:, and no activity
        // starts from the tile.
        assertTrue(((android.widget.TextView) dialog().findViewById(R.id.tv_msg)).getText().toString().startsWith("ERR:"));
        // The negative button is Email: it starts a chooser wrapping an ACTION_SENDTO intent
        // addressed to the developer, and the main activity stays open.
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("developer@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(main.isFinishing());
    }

    // job 14: the navigator's about and tolerance; the settings button opens the app's system settings
    @Test
    public void navigatorAndSettingsButton() {
        MainActivity main = Start.main(false);
        AppNavigator.openAbout(main);
        Start.next(main, Activity_about.class);
        AppNavigator.openTolerance(main);
        Start.next(main, Activity_tolerance.class);
        main.findViewById(R.id.btn_setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings intent points at this app through a package: URI built from
        // getPackageName().
        assertEquals("package:" + main.getPackageName(), intent.getDataString());
    }

    // job 15: an address in the starting intent is handed on to a viewer
    @Test
    public void urlOpenServerOpensTheStartingAddress() {
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        // setClassName routes the VIEW intent to MainActivity, which receives the address as its
        // starting data.
        start.setClassName("com.norritec.opamp_tools", MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/page", view.getDataString());
        // The started intent has no component, so it is implicit and any app that can view the
        // address may handle it.
        assertNull(view.getComponent());
    }
}
