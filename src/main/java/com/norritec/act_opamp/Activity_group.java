/*
 * Lists the entries of one op-amp group, chosen by the caller through the group_idx and
 * strGroupName extras. Tapping an entry starts that entry's own activity when it is free or the
 * app reports pro. Otherwise a dialog is shown whose second choice leads to the About screen.
 */
package com.norritec.act_opamp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_about.Activity_about;
import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.dialog.MessageDialog;
import app.dialog.ResultListener;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.group.OpampGroup;
import app.group.OpampGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class Activity_group extends MyLangCompat implements View.OnClickListener {
    ListView listView;
    final String logTag = "EECAL";
    String thanksText;
    OpampGroupAdapter adapter;
    Context context = this;
    Myapp app;
    int selectedIndex = -1;
    List groups = new ArrayList();
    ArrayList items = new ArrayList();

    final int defaultFilter = 0;
    final int defaultSort = 0;

    int groupIndex = 0;
    String groupName = "";

    public void initViews() {
        listView = findViewById(R.id.lv);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * pos comes straight from the list click, so groups must be the same list the adapter
     * displays.
     */
    public void openItem(int pos) {
        OpampGroup grp = (OpampGroup) groups.get(pos);
        // Opens the entry when either condition holds: the entry is free, or the app reports pro.
        if (grp.isFree() || app.isPro()) {
            // pro version purchased
            Intent i = new Intent(context, grp.getActivityClass());
            startActivity(i);
        } else {
            showProDialog(getString(R.string.availabe_pro_only));
        }
    }
    public void showProDialog(String msg) {
        MessageDialog dlg = new MessageDialog();
        // The buttons are OK and GOPRO; OK only closes the dialog.
        dlg.init(context, this, getString(R.string.MESSAGE), msg, getString(R.string.OK),getString(R.string.GOPRO), R.drawable.ic_launcher);
        dlg.show();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String name, int result_code) {
                // Only the negative result, the GOPRO choice, leads to the About screen.
                if (result_code == MessageDialog.resultNegative) {
                    Intent i = new Intent(context, Activity_about.class);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_common);
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        app = (Myapp) getApplication();
        initViews();

        setTitle(getString(R.string.basic));
        // With no extras, groupIndex stays 0 and groupName stays "", so the group-0 items load
        // under an empty title; setTitle(groupName) also replaces the title set just above.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            groupIndex = b.getInt("group_idx");
            groupName = b.getString("strGroupName");
        }
        setTitle(groupName);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(groupName);

        ActivityThemeHelper.setupEdgeToEdge(this);

        // groups is replaced by the loaded items before the adapter is created, so openItem and
        // the adapter share this list.
        groups = OpampGroup.getItems(context, groupIndex);
        adapter = new OpampGroupAdapter(context, this, groups);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openItem(i);
            }
        });

        thanksText = getString(R.string.thanks_for_buying);
    }
}
