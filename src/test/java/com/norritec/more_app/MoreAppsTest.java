/*
 * Opens the more-apps screen through AppNavigator from a started main activity. It checks the
 * section and row counts of the list and the store links that row taps start. The second test
 * switches on Robolectric's activity check, so the store intent cannot be resolved and the screen
 * has to report this with a toast.
 */
package com.norritec.more_app;

import android.widget.ListView;

import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.navigation.AppNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * AppNavigator starts the activity from main, and Start.next turns that started intent into
     * the running more-apps screen.
     */
    static Activity_moreapp open() {
        MainActivity main = Start.main(false);
        AppNavigator.openMoreApps(main);
        return Start.next(main, Activity_moreapp.class);
    }

    // job 13: the English sections and their entries; a tap opens the entry's store link
    @Test
    public void entriesOpenTheirStoreLinks() {
        Activity_moreapp moreApps = open();
        // There are 9 sections and 31 list rows, so the adapter's count includes more than the
        // sections.
        assertEquals(9, moreApps.sections.size());
        ListView list = moreApps.findViewById(R.id.listview);
        assertEquals(31, list.getAdapter().getCount());
        // Positions 0 and 30 are the first and last rows, and each opens its own store link.
        list.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.example.linearregressionplayground", shadowOf(moreApps).getNextStartedActivity().getDataString());
        list.performItemClick(null, 30, 30);
        assertEquals("market://details?id=com.example.sdrefresh", shadowOf(moreApps).getNextStartedActivity().getDataString());
    }

    // job 13: with no store app a toast says so
    @Test
    public void noStoreAppShowsAToast() {
        Activity_moreapp moreApps = open();
        // With checkActivities on, starting an activity that nothing resolves throws, as it does
        // on a device without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((ListView) moreApps.findViewById(R.id.listview)).performItemClick(null, 3, 3);
        // No activity is recorded as started; the screen shows the CANNOT_LAUNCH_GOOGLE_PLAY toast
        // instead.
        assertNull(shadowOf(moreApps).getNextStartedActivity());
        assertEquals(moreApps.getString(R.string.CANNOT_LAUNCH_GOOGLE_PLAY), ShadowToast.getTextOfLatestToast());
    }
}
