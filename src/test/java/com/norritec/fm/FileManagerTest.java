/*
 * Runs the file picker started from the main activity's share button, against files written to
 * mounted shadow external storage. The first test follows one file from the list to the name field
 * and the OK button. It then feeds the picker's result back to the main activity and checks that
 * the file is shared as a content URI. The others check name and date sort order through the
 * picker's public fields, and that FileUtils.renameFile reports a refused rename.
 */
package com.norritec.fm;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import app.filebrowser.FileUtils;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    /**
     * Runs before each test, so that external storage reports mounted before file() writes into
     * it.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Creates the file in the EE_Calculator folder, with its own name as its content, and sets its
     * modification time in milliseconds. mkdirs leaves an existing folder as it is, so repeated
     * calls in one test are fine.
     */
    static File file(String name, long modified) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "EE_Calculator");
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    // job 12: the file button opens the picker; the chosen file comes back and is opened
    @Test
    public void chosenFileIsOpened() throws Exception {
        File csv = file("result.csv", 1_000_000_000_000L);
        MainActivity main = Start.main(false);
        main.OnBtnShare_Click(null);
        // peek leaves the intent queued, so Start.next can still use it; it is also reused below
        // as the request intent for receiveResult.
        Intent pickIntent = shadowOf(main).peekNextStartedActivity();
        assertEquals(2, pickIntent.getIntExtra("TYPE", -1));
        fileManager_activity picker = Start.next(main, fileManager_activity.class);

        ListView list = picker.findViewById(R.id.fm_list);
        // With a single file, position 0 is result.csv, and clicking it copies the name into the
        // name field.
        list.performItemClick(null, 0, 0);
        assertEquals("result.csv", ((EditText) picker.findViewById(R.id.fm_name)).getText().toString());
        picker.findViewById(R.id.fm_ok).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(csv.getAbsolutePath(), result.getStringExtra("FILENAME"));

        // Handing the picker's result back to the main activity makes it open the file. It does
        // this by starting a chooser whose inner intent carries the file as EXTRA_STREAM.
        shadowOf(main).receiveResult(pickIntent, shadowOf(picker).getResultCode(), result);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertTrue(shared.getPath().endsWith("EE_Calculator/result.csv"));
    }

    // the name sort orders by name and the date sort by date (they were swapped)
    @Test
    public void nameAndDateSortsUseTheirOwnOrder() throws Exception {
        // The modification times rank the files b_old oldest, c_mid in the middle and a_new
        // newest, which is the reverse of none of their name orders.
        file("b_old.txt", 1_000_000_000_000L);
        file("a_new.txt", 1_500_000_000_000L);
        file("c_mid.txt", 1_200_000_000_000L);
        MainActivity main = Start.main(false);
        main.OnBtnShare_Click(null);
        fileManager_activity picker = Start.next(main, fileManager_activity.class);
        picker.sortToggle.setChecked(true);

        // Spinner item 0 is the name sort. Clicking the ascend toggle applies it, giving
        // alphabetical order a, b, c.
        picker.sortSpinner.setSelection(0);
        picker.OnAscendToggleBtn_Click(null);
        assertEquals("a_new.txt b_old.txt c_mid.txt", names(picker));
        // Spinner item 1 is the date sort, giving oldest first: b_old, c_mid, a_new.
        picker.sortSpinner.setSelection(1);
        picker.OnAscendToggleBtn_Click(null);
        assertEquals("b_old.txt c_mid.txt a_new.txt", names(picker));
    }

    // a rename the file system refuses (into a missing folder) is a failure, not success
    @Test
    public void refusedRenameIsAFailure() throws Exception {
        File f = file("a.txt", 1_000_000_000_000L);
        // The target folder none does not exist, so the file system refuses the move and the
        // result must be negative.
        assertTrue(FileUtils.renameFile(f.getPath(), f.getParent() + "/none/b.txt") < 0);
    }

    /**
     * Joins the picker's current file names with single spaces, in list order; an empty list gives
     * an empty string.
     */
    static String names(fileManager_activity picker) {
        StringBuilder s = new StringBuilder();
        for (FileItem f : picker.files) s.append(s.length() == 0 ? "" : " ").append(f.name);
        return s.toString();
    }
}
