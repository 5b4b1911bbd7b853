/*
 * Shows a toolbar-topped list whose rows come from WhatsNewData.load and are drawn by
 * WhatsNewAdapter. onCreate inflates the layout, binds the ListView through initListView, sets up
 * the toolbar and edge-to-edge handling, then loads the items and attaches the adapter. A row tap
 * is forwarded by its position to onItemClicked.
 */
package com.norritec.act_whatsnew;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.R;

import changelog.WhatsNewAdapter;
import changelog.WhatsNewData;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * @file Activity_whatsnew.java
 * @note listview to show "What's New" information for the app
 */
public class Activity_whatsnew extends MyLangCompat implements View.OnClickListener {
    /**
     * Kept so the anonymous click listener and the adapter get the activity as a Context without
     * having to qualify this.
     */
    Context context = this;  //for inner class
    final String logTag = "EECAL";

    WhatsNewAdapter adapter;
    ListView listView;
    List items = new ArrayList<>();


    public void initListView() {
        listView = findViewById(R.id.lv);
    }

    public void onItemClicked(int idx) {

    }


    @Override
    public void onClick(View view) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsnew);

        // Devices for which AndroidVersion.getDiagonalInches reports below 7 inches are locked to portrait;
        // larger ones may rotate freely.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            //set view to portrait mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must run before the adapter is attached further down, since this is what assigns
        // listView.
        initListView();

        setTitle(getString(R.string.whatsnew));
        //----- set top toolbar ----------
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.whatsnew);
        ActivityThemeHelper.setupEdgeToEdge(this);


        items = WhatsNewData.load(context);
        adapter = new WhatsNewAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onItemClicked(i);
            }
        });
    }


}
