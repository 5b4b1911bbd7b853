/*
 * Tests the manufacturer list reached from group 4 of a paid main screen: the six shipped records,
 * search, opening a record's website, editing a record by long press, and the add screen with its
 * duplicate check. Results are read from browse.manufacturers, which the screen reloads after a
 * search and after the add screen returns.
 */
package com.norritec.act_mfg;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.billingclient.api.TestPurchases;
import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import app.mfg.Manufacturer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManufacturerTest {
    @After
    public void tearDown() {
        TestPurchases.clear();
    }

    static ActivityBrowse open() {
        MainActivity main = Start.paid();
        main.onGroupSelected(4);
        return Start.next(main, ActivityBrowse.class);
    }

    /**
     * Fills the name, product and website fields in any view that holds those three ids.
     */
    static void fill(android.view.View form, String name, String product, String website) {
        ((EditText) form.findViewById(R.id.et_mfg)).setText(name);
        ((EditText) form.findViewById(R.id.et_product)).setText(product);
        ((EditText) form.findViewById(R.id.et_website)).setText(website);
    }

    // job 11: the shipped list, search, a tap opens the website, a long press edits the record
    @Test
    public void browseSearchOpenAndEdit() {
        ActivityBrowse browse = open();
        ListView list = browse.findViewById(R.id.listView1);
        assertEquals(6, browse.manufacturers.size());
        ((EditText) browse.findViewById(R.id.et_input)).setText("instrumentation");
        browse.OnBtnSearch_Click(null);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent web = shadowOf(browse).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.analog.com", web.getDataString());

        // The listener is called directly because performItemClick covers only taps; row 1 of the
        // two search results is the record checked at index 5 below.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.et_website)).setText("https://www.ti.com/opamps");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idle();
        ((EditText) browse.findViewById(R.id.et_input)).setText("");
        browse.OnBtnSearch_Click(null);
        assertEquals("https://www.ti.com/opamps", ((Manufacturer) browse.manufacturers.get(5)).getWebsite());
    }

    // job 11: the add screen stores a new record and refuses a name already listed
    @Test
    public void addRecordAndRefuseDuplicate() {
        ActivityBrowse browse = open();
        browse.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add));
        // peek leaves the intent queued so Start.next can still take it, and the same intent is
        // handed back to browse as a result at the end.
        Intent addIntent = shadowOf(browse).peekNextStartedActivity();
        Activity_mfg_add add = Start.next(browse, Activity_mfg_add.class);
        fill(add.findViewById(R.id.main), "Zetex", "Op amps", "www.zetex.example");
        add.OnBtnAdd(null);
        AlertDialog done = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idle();
        // Confirming the done dialog clears the form for the next record.
        assertEquals("", ((EditText) add.findViewById(R.id.et_mfg)).getText().toString());

        fill(add.findViewById(R.id.main), "Texas Instruments", "Op amps", "www.ti.com");
        add.OnBtnAdd(null);
        // This name matches a shipped record, so the add is refused with this message.
        assertEquals("Duplicate record !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Result code 0 is RESULT_CANCELED with no data, yet the list still reloads and the new
        // record is appended at index 6.
        shadowOf(browse).receiveResult(addIntent, 0, null);
        assertEquals(7, browse.manufacturers.size());
        assertEquals("Zetex", ((Manufacturer) browse.manufacturers.get(6)).getName());
    }
}
