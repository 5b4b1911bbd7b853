/*
 * Drives the detail variant of the About screen in one run. It starts the activity with setup(),
 * then checks the version line and that the features page loads inline in the screen's own web
 * view. It then fires the support, rate, more-apps and open-source actions and the long press on
 * the version line. Each getNextStartedActivity call takes the intent started by the action just
 * before it, so the order of the steps pairs each action with its check.
 */
package com.norritec.act_about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.norritec.act_opensource.Activity_opensource;
import com.norritec.more_app.Activity_moreapp;
import com.norritec.opamp_tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutDetailTest {

    /** Version, the features page inline, the buttons and menu, the open-source page, the password dialog. */
    @Test
    public void aboutDetailShowsVersionFeaturesAndItsActions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_about_detail.class);
        Activity_about_detail about = Robolectric.buildActivity(Activity_about_detail.class, intent).setup().get();
        assertEquals(about.getString(R.string.VERSION) + " : 1.0", ((TextView) about.findViewById(R.id.tv_appver)).getText().toString());
        assertEquals("file:///android_asset/features.htm", shadowOf((WebView) about.findViewById(R.id.webView1)).getLastLoadedUrl());

        about.OnBtnSupport_Click(null);
        // The support action starts a chooser whose EXTRA_INTENT carries the mail itself, and the
        // mail body starts with the app name and the version.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(about.getString(R.string.app_name) + " v1.0"));

        about.OnBtnRate_Click(null);
        assertEquals("market://details?id=com.norritec.opamp_tools", shadowOf(about).getNextStartedActivity().getDataString());
        about.onOptionsItemSelected(new RoboMenuItem(R.id.menu_moreapp));
        assertEquals(Activity_moreapp.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.tv_opensource).performClick();
        assertEquals(Activity_opensource.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // The long press on the version line opens a dialog; AboutTest checks the password that
        // dialog accepts.
        about.findViewById(R.id.tv_appver).performLongClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
