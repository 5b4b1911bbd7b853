/*
 * Checks the main grid's four groups: each opens Activity_group titled with its string and lists
 * exactly the entries from OpampGroup.getItems, and every entry is clicked in turn. A free entry
 * starts its own activity class; any other entry starts nothing and raises an alert whose negative
 * button leads to Activity_about. tearDown calls TestPurchases.clear so purchase state does not
 * carry into the next test.
 */
package com.norritec.act_opamp;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.android.billingclient.api.TestPurchases;
import com.norritec.act_about.Activity_about;
import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.group.OpampGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    @After
    public void tearDown() {
        TestPurchases.clear();
    }

    // job 5: each grid group opens its list of OpampGroup entries; a free entry opens its screen,
    // a pro entry shows the pro dialog (GOPRO opens About) until the app is pro
    @Test
    public void groupEntriesOpenByTheirFreeOrProRule() {
        MainActivity main = Start.main(false);
        String[] names = {main.getString(R.string.basic), main.getString(R.string.comparator),
                main.getString(R.string.filter), main.getString(R.string.oscillator)};
        // Group indexes 0 to 3 follow the names array, so the title check ties each index to its
        // string.
        for (int group = 0; group < 4; group++) {
            main.onGroupSelected(group);
            Activity_group screen = Start.next(main, Activity_group.class);
            assertEquals(names[group], screen.getTitle().toString());
            ListView list = screen.findViewById(R.id.lv);
            List entries = OpampGroup.getItems(screen, group);
            // The adapter must show every entry getItems returns, no more and no fewer.
            assertEquals(entries.size(), list.getAdapter().getCount());
            for (int i = 0; i < entries.size(); i++) {
                OpampGroup entry = (OpampGroup) entries.get(i);
                list.performItemClick(null, i, i);
                if (entry.isFree()) {
                    // getNextStartedActivity removes the intent it returns, so each click is
                    // checked only against the activity that click started.
                    Intent opened = shadowOf(screen).getNextStartedActivity();
                    assertEquals(entry.getActivityClass().getName(), opened.getComponent().getClassName());
                } else {
                    // No activity may start for a pro entry; the alert's negative button is the
                    // one that opens About, which Start.next then takes from the queue.
                    assertNull(shadowOf(screen).getNextStartedActivity());
                    ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                    Start.next(screen, Activity_about.class);
                }
            }
        }
    }
}
