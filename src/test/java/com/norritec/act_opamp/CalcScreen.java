package com.norritec.act_opamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.lang.reflect.Field;

import app.pager.TabPagerAdapter;

/**
 * One tab of a calculator screen, driven through its views and dialogs.
 */
public class CalcScreen {
    final FragmentActivity activity;
    final Fragment fragment;
    final View root;

    CalcScreen(FragmentActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.root = fragment.getView();
    }

    /** Main screen tile (0 basic, 1 comparator, 2 filter), the group's entry that opens the screen, the tab. */
    public static CalcScreen open(int tile, int entry, Class<? extends FragmentActivity> screen, int tab) {
        return open(Start.main(false), tile, entry, screen, tab);
    }

    public static CalcScreen open(MainActivity main, int tile, int entry, Class<? extends FragmentActivity> screen, int tab) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        forgetStorageRoots();
        GridView grid = main.findViewById(R.id.gv);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        Activity_group group = Start.next(main, Activity_group.class);
        ((ListView) group.findViewById(R.id.lv)).performItemClick(null, entry, entry);
        FragmentActivity activity = Start.next(group, screen);
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(tab);
        idle();
        return new CalcScreen(activity, ((TabPagerAdapter) pager.getAdapter()).getItem(tab));
    }

    /** FileProvider keeps the storage root of the first test that used it; each test has its own. */
    static void forgetStorageRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void click(int id) {
        root.findViewById(id).performClick();
        idle();
    }

    public String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    boolean enabled(int id) {
        return root.findViewById(id).isEnabled();
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the values into the open dialog's fields (et_input, or et_input1 and et_input2) and presses OK. */
    public static void enter(String... values) {
        AlertDialog d = dialog();
        int[] ids = values.length == 1 ? new int[]{R.id.et_input} : new int[]{R.id.et_input1, R.id.et_input2};
        for (int i = 0; i < values.length; i++) ((EditText) d.findViewById(ids[i])).setText(values[i]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void unit(int spinnerId, int position) {
        ((Spinner) dialog().findViewById(spinnerId)).setSelection(position);
        idle();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    int rows() {
        return ((ListView) root.findViewById(R.id.listView1)).getAdapter().getCount();
    }

    String row(int i) {
        ListView lv = root.findViewById(R.id.listView1);
        return texts(lv.getAdapter().getView(i, null, lv));
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * Unpaid: the finder stops at five rows and offers the upgrade; Save asks a name, writes the
     * CSV into the app's folder and shares it; Clear empties the list, and Save then only says so.
     * Returns the CSV text.
     */
    String checkUnpaidRunSaveAndClear(String name) throws Exception {
        click(R.id.btn_calculate);
        assertEquals(5, rows());
        assertTrue(message().startsWith(activity.getString(R.string.lite_5_suggestion_msg)));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        click(R.id.ibtn_save);
        enter(name);
        File file = new File(((Myapp) activity.getApplication()).getWorkingFolder(), name + ".csv");
        String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_16);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/EE_Calculator/" + name + ".csv"));

        click(R.id.btn_clear);
        assertEquals(0, rows());
        click(R.id.ibtn_save);
        assertEquals(activity.getString(R.string.NO_DATA_TO_SAVE), message());
        return csv;
    }
}
