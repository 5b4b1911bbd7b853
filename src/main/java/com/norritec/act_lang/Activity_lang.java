/*
 * Lets the user pick the app language from a fixed list and apply it. onCreate builds the list
 * with LanguageItem.buildLanguageList and marks the saved choice from LangPrefData. Tapping a row
 * only moves the selection mark. The done menu item calls applyLanguage, which saves the selected
 * index, resolves a Locale with LanguageItem.resolveLocale, passes it to LocaleManager and
 * finishes. Saving has to happen before resolving, because resolveLocale reads the index back from
 * preferences rather than from this activity's list.
 */
package com.norritec.act_lang;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.LocaleManager;

import app.lang.LanguageAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class Activity_lang extends MyLangCompat {
    final String logTag = "EECAL";
    Context context = this;
    LocaleManager localeUpdater;
    ListView listView;
    LanguageAdapter adapter;
    ArrayList<LanguageItem> languages;
    Myapp app;
    LangPrefData prefData;

    /**
     * constructor
     */
    public Activity_lang() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);

        // Screens under 7 inches diagonal are kept in portrait, as in the formula screen.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //disable landscape
        }
        initListView();
        app = (Myapp) getApplication();

        setTitle(getString(R.string.language));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.language);
        ActivityThemeHelper.setupEdgeToEdge(this);

        languages = LanguageItem.buildLanguageList(context);
        adapter = new LanguageAdapter(context, languages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLanguage(position);
            }
        });

        prefData = new LangPrefData(context);
        // LangPrefData has already clamped the stored index into the list's range, so exactly one
        // row is marked here.
        LanguageItem.setSelectedIndex(languages, prefData.getLocaleIndex());
        Log.d(logTag, "onCreate: lang_idx=" + prefData.getLocaleIndex());
        localeUpdater = new LocaleManager(context);
    }

    public void initListView() {
        listView = findViewById(R.id.lv);
    }

    /**
     * Clears every mark and then marks the tapped row, leaving exactly one selected.
     * notifyDataSetChanged redraws the rows with the new mark.
     */
    public void selectLanguage(int index) {
        LanguageItem.clearSelection(languages);
        LanguageItem item = languages.get(index);
        item.selected = true;
        languages.set(index, item);
        adapter.notifyDataSetChanged();
    }

    public void applyLanguage() {
        // findSelectedIndex returns 0, which is the system default entry, if nothing is marked.
        int localeIdx = LanguageItem.findSelectedIndex(languages);
        prefData.localeIndex = localeIdx;
        // saveToPrefs commits synchronously, so resolveLocale on the next lines loads the newly
        // chosen index.
        prefData.saveToPrefs(context);
        Log.d(logTag, "Activity_lang : menu_done : locale_idx = " + prefData.localeIndex);
        Locale loc = LanguageItem.resolveLocale(context, this);
        Log.d(logTag, "menu_done: locale=" + loc.getLanguage() + "," + loc.getCountry());
        localeUpdater.setLocale(loc.getLanguage(), loc.getCountry());
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            applyLanguage();
            return true;
        }
        // Menu items other than done fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
