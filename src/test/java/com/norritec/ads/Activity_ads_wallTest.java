/*
 * Drives the ad wall activity through Robolectric with its timing and package extras, then
 * inspects its rows, titles and close bar. Each row's tag identifies the entry it shows, and the
 * test compares tags to check that entries are distinct and change on refresh. The second test
 * depends on order: it waits for the timers to elapse, idles the main looper, then taps a row and
 * the close bar.
 */
package com.norritec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.norritec.opamp_tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Activity_ads_wallTest {

    /**
     * Builds the intent with the close-bar delay, the refresh interval, the optional preferred
     * packages and the English-only flag. setup() takes the activity through create, start and
     * resume, so the rows are filled before the caller looks at them.
     */
    private ActivityController<Activity_ads_wall> start(int delayClose, int interval, String[] prefer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_ads_wall.class);
        intent.putExtra("DelayCloseButton", delayClose);
        intent.putExtra("TimerIntervalChange", interval);
        intent.putExtra("PreferPackageArray", prefer);
        intent.putExtra("PackageEnglishOnly", true);
        return Robolectric.buildActivity(Activity_ads_wall.class, intent).setup();
    }

    /** Slots of a tall screen are filled with distinct entries (no hang), the preferred app first. */
    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    public void wallFillsATallScreenWithThePreferredAppFirst() {
        // A zero delay should show the close bar at once, and the long interval keeps the rows
        // from changing while the test reads them.
        ActivityController<Activity_ads_wall> controller = start(0, 60, new String[] {"com.example.cubetimer"});
        Activity_ads_wall wall = controller.get();
        assertEquals(21, wall.slotCount);
        Set<Object> shown = new HashSet<>();
        for (LinearLayout row : wall.rowLayouts) shown.add(row.getTag());
        // Putting the tags in a set collapses duplicates, so a size equal to the slot count shows
        // that every slot holds a different entry.
        assertEquals(21, shown.size());
        assertEquals("Cube Timer", wall.titleViews[0].getText().toString());
        assertEquals(View.VISIBLE, wall.findViewById(R.id.bottomBar).getVisibility());
        controller.destroy();
    }

    /** Every row changes on the timer, the close bar comes after its delay, a tap opens the store. */
    @Test
    public void refreshCloseBarAndStoreLink() throws Exception {
        // With a delay and interval of 1, one wait is enough for both the close bar and the first
        // refresh.
        ActivityController<Activity_ads_wall> controller = start(1, 1, null);
        Activity_ads_wall wall = controller.get();
        View bar = wall.findViewById(R.id.bottomBar);
        assertEquals(View.GONE, bar.getVisibility());
        Object[] before = new Object[wall.slotCount];
        for (int i = 0; i < wall.slotCount; i++) before[i] = wall.rowLayouts[i].getTag();

        // The test waits in real time, then idles the main looper so that whatever was posted in
        // that time runs before the checks.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Each row must have changed, not just some of them.
        for (int i = 0; i < wall.slotCount; i++) assertNotEquals(before[i], wall.rowLayouts[i].getTag());

        TextView title = wall.titleViews[2];
        wall.rowLayouts[2].performClick();
        Intent store = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A row's tag is an Integer index into adData.entries, which links the tapped row to the
        // entry whose title and store id are checked.
        adsdata.AppEntry entry = (adsdata.AppEntry) wall.adData.entries.get((Integer) wall.rowLayouts[2].getTag());
        assertEquals(entry.title, title.getText().toString());
        assertEquals("market://details?id=" + entry.marketId, store.getDataString());

        // Back must not close the wall; only the close handler below finishes it, and it sets
        // RESULT_OK first.
        wall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!wall.isFinishing());
        wall.OnImageClose_Click(bar);
        assertEquals(Activity.RESULT_OK, shadowOf(wall).getResultCode());
        assertTrue(wall.isFinishing());
        controller.destroy();
    }
}
