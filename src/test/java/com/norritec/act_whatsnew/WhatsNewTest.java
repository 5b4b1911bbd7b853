/*
 * Checks that the What's New screen and the start-up dialog show the same change log. The test
 * first reads the dialog text and then opens the screen from the main activity's button. It then
 * compares every row of the screen's list with the changelog string array, in array order. It also
 * checks that each entry appears somewhere in the dialog text.
 */
package com.norritec.act_whatsnew;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
    // job 10: the screen lists the same change log as the start-up dialog
    @Test
    public void changeLogListMatchesTheDialog() {
        MainActivity main = Start.main(false);
        // The dialog text is read before the button click, while the start-up dialog is still the
        // latest one shown.
        String dialogText = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        main.findViewById(R.id.ibtn_whatsnew).performClick();
        Activity_whatsnew whatsNew = Start.next(main, Activity_whatsnew.class);
        ListAdapter adapter = ((ListView) whatsNew.findViewById(R.id.lv)).getAdapter();
        String[] log = main.getResources().getStringArray(R.array.changelog);
        assertEquals(log.length, adapter.getCount());
        for (int i = 0; i < log.length; i++) {
            assertEquals(log[i], adapter.getItem(i));
            assertTrue(dialogText.contains(log[i]));
        }
        // Only the first two entries are compared for order: the second array entry must come
        // before the first in the dialog text, the reverse of the array order the list uses.
        assertTrue(dialogText.indexOf(log[1]) < dialogText.indexOf(log[0]));
    }
}
