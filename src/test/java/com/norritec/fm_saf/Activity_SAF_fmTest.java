/*
 * Runs the Storage Access Framework picker against TreeProvider, a documents provider over a
 * temporary folder registered under AUTH. setUp rebuilds the same tree of three root files, a
 * subfolder and one file inside it for every test. The tests navigate, sort, save or load through
 * the activity's views, then read the result intent and check the folder on disk. Because the
 * provider's delete really removes files, a confirmed overwrite can be verified with File.exists.
 */
package com.norritec.fm_saf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.opamp_tools.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity_SAF_fmTest {
    /**
     * This must match the authority used in setupContentProvider and in the tree URI, so that the
     * activity's queries reach TreeProvider.
     */
    static final String AUTH = "com.norritec.test.tree";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The tree URI's document id "root" is a folder path under the temporary folder, in the form
     * TreeProvider expects.
     */
    Uri tree = DocumentsContract.buildTreeDocumentUri(AUTH, "root");

    @Before
    public void setUp() throws Exception {
        // The static base has to be set before the provider answers any query; TemporaryFolder
        // gives each test a fresh folder.
        TreeProvider.base = tmp.getRoot();
        new File(tmp.getRoot(), "root/sub").mkdirs();
        // c.csv does not match the txt filter, so it never appears in the listings.
        for (String name : new String[] {"root/a.txt", "root/b.txt", "root/c.csv", "root/sub/s.txt"}) {
            try (FileWriter w = new FileWriter(new File(tmp.getRoot(), name))) {
                w.write(name);
            }
        }
        Robolectric.setupContentProvider(TreeProvider.class, AUTH);
    }

    private Intent intent(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_SAF_fm.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("FILTER", new String[] {"txt"});
        intent.putExtra("APPNAME", "OpAmp");
        return intent;
    }

    private static List<String> names(Activity_SAF_fm fm) {
        List<String> names = new ArrayList<>();
        for (Object e : fm.entries) names.add(((FileEntry) e).name);
        return names;
    }

    /** Save after going into a folder and back up: the overwrite is confirmed, the old file deleted,
     *  and the folder returned is the one shown. */
    @Test
    public void saveOverwritesInTheFolderShown() {
        Intent intent = intent(1);
        intent.putExtra("TREE_URI", tree.toString());
        Activity_SAF_fm fm = Robolectric.buildActivity(Activity_SAF_fm.class, intent).setup().get();
        TextView path = fm.findViewById(R.id.saf_path);
        // The folder comes first, then the matching files by name; c.csv is filtered out.
        assertEquals(List.of("sub", "a.txt", "b.txt"), names(fm));

        ListView list = fm.findViewById(R.id.saf_list);
        // Row 0 is the folder sub, so the click navigates into it instead of choosing a file.
        shadowOf(list).performItemClick(0);
        assertEquals("root/sub", path.getText().toString());
        assertEquals(List.of("s.txt"), names(fm));
        fm.findViewById(R.id.saf_up).performClick();
        assertEquals("root", path.getText().toString());

        ((TextView) fm.findViewById(R.id.saf_name)).setText("a");
        fm.findViewById(R.id.saf_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work posted after the confirmation finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(tmp.getRoot(), "root/a.txt").exists());
        assertEquals(Activity.RESULT_OK, shadowOf(fm).getResultCode());
        Intent result = shadowOf(fm).getResultIntent();
        // The folder returned is the root document built from the tree, which checks that the
        // earlier trip into sub did not leave the wrong folder selected.
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "root").toString(), result.getStringExtra("DOC_URI_FOLDER"));
        assertEquals("a.txt", result.getStringExtra("FILENAME"));
        assertEquals(tree.toString(), result.getStringExtra("TREE_URI"));
    }

    /** A name typed in another case overwrites the listed file: the listed document is deleted. */
    @Test
    public void overwriteInAnotherCaseDeletesTheListedFile() {
        Intent intent = intent(1);
        intent.putExtra("TREE_URI", tree.toString());
        Activity_SAF_fm fm = Robolectric.buildActivity(Activity_SAF_fm.class, intent).setup().get();
        ((TextView) fm.findViewById(R.id.saf_name)).setText("A");
        fm.findViewById(R.id.saf_save).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(tmp.getRoot(), "root/a.txt").exists());
    }

    /** Save mode starts without an APPNAME extra and shows the save title. */
    @Test
    public void startsWithoutAppName() {
        Intent intent = intent(1);
        // Only the APPNAME extra is removed; the type and filter stay as intent() set them.
        intent.removeExtra("APPNAME");
        Activity_SAF_fm fm = Robolectric.buildActivity(Activity_SAF_fm.class, intent).setup().get();
        assertEquals(fm.getString(R.string.fm_SAVE), fm.getTitle().toString());
    }

    /** Without a tree the picker asks for one; then sort descending and load a file. */
    @Test
    public void pickTreeSortAndLoad() {
        // Type 2 without a TREE_URI extra makes the activity request a tree through the system
        // picker before it lists anything.
        Activity_SAF_fm fm = Robolectric.buildActivity(Activity_SAF_fm.class, intent(2)).setup().get();
        Intent pick = shadowOf(fm).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // The result carries the tree URI and a read grant, just as the system picker would return
        // them.
        shadowOf(fm).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

        fm.findViewById(R.id.saf_sort_icon).performClick();
        // Descending order still keeps the folder first, with b.txt before a.txt.
        assertEquals(List.of("sub", "b.txt", "a.txt"), names(fm));
        // In the descending list, row 1 is b.txt, and the save button then returns it as a
        // document URI under the tree.
        shadowOf((ListView) fm.findViewById(R.id.saf_list)).performItemClick(1);
        fm.findViewById(R.id.saf_save).performClick();

        Intent result = shadowOf(fm).getResultIntent();
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "root/b.txt").toString(), result.getStringExtra("DOC_URI_FILE"));
        assertEquals("b.txt", result.getStringExtra("FILENAME"));
    }
}
