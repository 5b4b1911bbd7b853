package com.norritec.act_preferences;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_lang.Activity_lang;
import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.AndroidVersion;
import app.util2.ActivityThemeHelper;

import adapter.PreferenceAdapter;

import app.filebrowser.PathUtils;

/**
 * Preference screen; the list has two rows: row 0 opens the language picker, row 1 is the vector
 * graphics checkbox.
 */
public class Activity_preferences extends MyLangCompat {
    final int requestCode = 1000;    // used in startActivityForResult();
    Context context = this;
    ListView listView;
    Myapp myApp;
    PreferenceData preferenceData;
    PreferenceAdapter adapter;

    /**
     * Checkbox click handler; the view tag holds the row index as a string, and a missing or
     * unparsable tag falls back to 0, which is ignored here.
     */
    public void OnCheckBox_Click(View v) {
        String tag = (String) v.getTag();
        int idx = PathUtils.parseIntOr(tag, 0);
        // Only row 1 has a checkbox that toggles a value.
        if (idx != 1) return;
        toggleVectorAndRefresh();
    }

    /**
     * init views
     */
    public void initViews() {
        listView = findViewById(R.id.lv);
    }

    /**
     * click on listview
     *
     * @param position position
     */
    public void onPreferenceItemClick(int position) {
        // Only row 0 reacts to a list click; row 1 is handled by its checkbox.
        switch (position) {
            case 0:
                startLangActivity();
                break;
        }
    }

    /**
     * start Activity_lang
     */
    public void startLangActivity() {
        Intent intent = new Intent(context, Activity_lang.class);
        // requestCode 1000 is matched by onActivityResult, which restarts this screen.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Toggle vectorgraphics setting
     */
    public void toggleVectorAndRefresh() {
        preferenceData.toggleUseVector();
        // Saved at once: a screen restarted after a language change loads before this one is
        // destroyed.
        preferenceData.save(context);
        // The adapter reads isChecked() when it redraws, so it must be notified after every
        // toggle.
        adapter.notifyDataSetChanged();
    }

    /**
     * Process the intent from Activity_lang,  restart the app.
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the language screen, even cancel, restarts this activity so the new
        // locale is applied to its strings.
        switch (requestCode) {
            case 1000:
                finish();
                // getIntent() is read after finish(); finish() only schedules the close, so the
                // same intent is relaunched.
                Intent intent = getIntent();
                startActivity(intent);
                break;
        }
    }

    /**
     * oncreate
     *
     * @param savedInstanceState bundle
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        // Below a 7-inch screen diagonal the screen is fixed to portrait.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Callers get RESULT_CANCELED unless something later sets another result.
        setResult(RESULT_CANCELED); // set default result to be cancelled

        myApp = (Myapp) getApplication();
        initViews();

        // set up toolbar
        setTitle(R.string.preference);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.preference);
        ActivityThemeHelper.setupEdgeToEdge(this);

        // The data is loaded from storage here and written back on each toggle and in onDestroy.
        preferenceData = new PreferenceData(context);
        adapter = new PreferenceAdapter(context, preferenceData);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            /**
             * Callback method to be invoked when an item in this AdapterView has
             * been clicked.
             * <p>
             * Implementers can call getItemAtPosition(position) if they need
             * to access the data associated with the selected item.
             *
             * @param parent   The AdapterView where the click happened.
             * @param view     The view within the AdapterView that was clicked (this
             *                 will be a view provided by the adapter)
             * @param position The position of the view in the adapter.
             * @param id       The row id of the item that was clicked.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPreferenceItemClick(position);
            }
        });
    }

    /**
     * ondestroy->ondestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saved after super.onDestroy(); this still runs on every destroy, including the restart
        // after a language change.
        preferenceData.save(context);
    }
}
