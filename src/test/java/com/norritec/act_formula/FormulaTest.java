/*
 * Tests the formula list opened from group 5 of the main screen. Each of its 18 rows must point at
 * an asset page whose text contains the row's title. A free row opens Activity_webview with the
 * page path, and a pro row asks for pro until the app is paid. ZipExtractor.unzip must return null
 * for a truncated archive. tearDown empties the static list of owned purchases so the paid state
 * does not leak between tests.
 */
package com.norritec.act_formula;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.android.billingclient.api.TestPurchases;
import com.norritec.act_about.Activity_about;
import com.norritec.common.Activity_webview;
import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.util2.ZipExtractor;

import formula.FormulaItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormulaTest {
    @After
    public void tearDown() {
        TestPurchases.clear();
    }

    static Activity_formula open(MainActivity main) {
        main.onGroupSelected(5);
        return Start.next(main, Activity_formula.class);
    }

    static void tap(ListView list, int position) {
        // The position doubles as the row id, and no row view is passed.
        list.performItemClick(null, position, position);
    }

    // job 7: every row names a shipped page with its formula; a free page opens in the web view
    @Test
    public void formulaPagesOpenFromTheAssets() throws Exception {
        Activity_formula formula = open(Start.main(false));
        ListView list = formula.findViewById(com.norritec.opamp_tools.R.id.lv);
        assertEquals(18, list.getAdapter().getCount());
        for (int i = 0; i < 18; i++) {
            FormulaItem item = (FormulaItem) list.getAdapter().getItem(i);
            // Each path in item.html must open in the assets; a missing file throws and fails the
            // test, and the title check names the file in its failure message.
            try (InputStream in = formula.getAssets().open(item.html)) {
                assertTrue(item.html, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(item.title));
            }
        }
        tap(list, 1);
        Intent page = shadowOf(formula).getNextStartedActivity();
        assertEquals(Activity_webview.class.getName(), page.getComponent().getClassName());
        assertEquals("formula/formula_opamp_inv.htm", page.getStringExtra("html"));
        assertEquals(0, page.getIntExtra("html_src", -1));
    }

    // job 7: a pro page asks for pro (GOPRO opens About) and opens once bought
    @Test
    public void proPagesNeedPro() {
        Activity_formula formula = open(Start.main(false));
        ListView list = formula.findViewById(com.norritec.opamp_tools.R.id.lv);
        tap(list, 9);
        // An unpaid tap on row 9 starts nothing and shows a dialog instead.
        assertNull(shadowOf(formula).getNextStartedActivity());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Start.next(formula, Activity_about.class);

        // Start.paid gives a fresh main screen in the paid state, so the same row now opens its
        // page.
        formula = open(Start.paid());
        tap((ListView) formula.findViewById(com.norritec.opamp_tools.R.id.lv), 9);
        assertEquals("formula/formula_osc_wien.htm", shadowOf(formula).getNextStartedActivity().getStringExtra("html"));
    }

    // a broken archive (cut short in its first entry) is a failure, not the half-written files
    @Test
    public void brokenArchiveIsAFailure() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("a.htm"));
            // The entry needs data beyond the cut point so that the archive ends inside it.
            out.write(new byte[5000]);
        }
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File cut = new File(dir, "cut.zip");
        // The fixed 30-byte local header and the 5-byte name already use 35 of the 40 bytes kept,
        // so the archive ends inside its first entry.
        Files.write(cut.toPath(), Arrays.copyOf(zip.toByteArray(), 40));
        // unzip reports the truncated archive by returning null.
        assertNull(ZipExtractor.unzip(RuntimeEnvironment.getApplication(), cut.getPath(), dir + "/out/", new String[]{}, false));
    }
}
