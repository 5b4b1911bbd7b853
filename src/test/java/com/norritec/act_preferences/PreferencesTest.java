/*
 * Walks the preference screen as it is reached from the main screen: the intent from
 * OnBtnPref_Click builds Activity_preferences, list() lays out its rows, and row or checkbox
 * clicks write to SharedPreferences "pref". Results are fed back with receiveResult or
 * onActivityResult to trigger the restarts. The old preference screen is destroyed only after
 * that, and the saved values are checked afterwards.
 */
package com.norritec.act_preferences;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListView;

import com.norritec.act_lang.Activity_lang;
import com.norritec.opamp_tools.MainActivity;
import com.norritec.opamp_tools.R;
import com.norritec.opamp_tools.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    static ListView list(Activity_preferences preferences) {
        ListView list = preferences.findViewById(R.id.lv);
        // populateItems lays out the adapter's rows, which getChildAt needs in a test that never
        // draws the list.
        shadowOf(list).populateItems();
        return list;
    }

    // job 9: the language row opens the picker; the choice is saved under PREF_LOCALE and the
    // restarted main screen speaks it, even after the preference screen saves its own state
    @Test
    public void chosenLanguageIsSavedOnceAndApplied() {
        MainActivity main = Start.main(false);
        main.OnBtnPref_Click(null);
        Intent prefIntent = shadowOf(main).getNextStartedActivity();
        ActivityController<Activity_preferences> prefs = Robolectric.buildActivity(Activity_preferences.class, prefIntent).setup();
        ListView list = list(prefs.get());
        // Row 0 is the language row; clicking it starts Activity_lang, which Start.next then
        // builds.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity_lang lang = Start.next(prefs.get(), Activity_lang.class);
        ListView languages = lang.findViewById(R.id.lv);
        // Language index 2 is the one later read back as "de".
        languages.performItemClick(null, 2, 2);
        lang.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertTrue(lang.isFinishing());

        // receiveResult matches this intent against the one prefs started for a result, so it must
        // name Activity_lang; result code 0 then makes prefs finish.
        shadowOf(prefs.get()).receiveResult(new Intent(prefs.get(), Activity_lang.class), 0, null);
        assertTrue(prefs.get().isFinishing());
        // Destroying prefs after the choice lets its own saving run, and PREF_LOCALE must still be
        // 2 with no locale_idx key written.
        prefs.pause().stop().destroy();
        SharedPreferences pref = main.getSharedPreferences("pref", 0);
        assertEquals(2, pref.getInt("PREF_LOCALE", -1));
        assertFalse(pref.contains("locale_idx"));

        // The main screen answers the preference result by starting a fresh copy of itself, and
        // that intent builds the restarted screen.
        shadowOf(main).receiveResult(prefIntent, 0, null);
        Intent restart = shadowOf(main).getNextStartedActivity();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("de", restarted.getResources().getConfiguration().locale.getLanguage());
    }

    // job 9: the vector-graphics checkbox is saved and read back, also by the screen restarted
    // after a language change, which loads before the old one is destroyed
    @Test
    public void vectorGraphicsCheckboxIsSaved() {
        MainActivity main = Start.main(false);
        main.OnBtnPref_Click(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<Activity_preferences> prefs = Robolectric.buildActivity(Activity_preferences.class, intent).setup();
        // Row 1 holds the vector-graphics checkbox, which is unchecked at first.
        CheckBox box = list(prefs.get()).getChildAt(1).findViewById(R.id.cb_value);
        assertFalse(box.isChecked());
        box.performClick();
        // Request code 1000 with result 0 makes the preference screen start a fresh copy of
        // itself, as it does after a language change.
        prefs.get().onActivityResult(1000, 0, null);
        Intent restart = shadowOf(prefs.get()).getNextStartedActivity();
        Activity_preferences again = Robolectric.buildActivity(Activity_preferences.class, restart).setup().get();
        assertTrue(((CheckBox) list(again).getChildAt(1).findViewById(R.id.cb_value)).isChecked());
        // The old screen is destroyed only after the new one is built, so its destroy path must
        // not undo the saved true value.
        prefs.pause().stop().destroy();
        assertTrue(new PreferenceData(main).isUseVector());
    }
}
