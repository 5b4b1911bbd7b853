/*
 * Lets the user pick a tolerance series, E192 down to E6, separately for resistors, capacitors and
 * inductors through three radio groups of six buttons each. onCreate finds the buttons and checks
 * the ones matching the AppSettings singleton; on the back key the checked buttons are read back
 * into AppSettings and then copied into Prefs before the screen closes. When the app object
 * reports no pro status, any button click resets the three groups to fixed choices and shows a
 * dialog that can open the about screen.
 */
package com.norritec.act_tolerance;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import app.dialog.MessageDialog;
import app.dialog.ResultListener;

import com.norritec.act_about.Activity_about;
import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.AndroidVersion;
import app.util2.ActivityThemeHelper;
import app.util2.AppSettings;
import app.util2.Prefs;

public class Activity_tolerance extends MyLangCompat implements View.OnClickListener {
    RadioGroup resGroup, capGroup, indGroup;
    RadioButton[] resButton = new RadioButton[6];
    RadioButton[] capButton = new RadioButton[6];
    RadioButton[] indButton = new RadioButton[6];
    Myapp myApp;
    Context context = this;

    /**
     * Interceptkeyevent on keypress
     *
     * @param event key event
     * @return true if processed
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the back key-down saves and is consumed; the key-up has no break, so it
                // falls through to the default branch and reaches the superclass.
                if (action == KeyEvent.ACTION_DOWN) {
                    saveAndExit();
                    return true;
                }
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * process the back key. Save series settings and then exit activity
     */
    public void saveAndExit() {
        String info;
        // The three calls do more than build the log text: each stores its group's checked index
        // into AppSettings, so they must run before the Prefs writes below, which read those
        // values back.
        info = getResSelection() + " " + getCapSelection() + " " + getIndSelection();
        Log.i("Setting:", info);

        // Persists what the calls above just stored; e.g. with the 5% capacitor button checked,
        // getCapSelection stored index 3 and that setting is written here.
        Prefs.setResTol(context, AppSettings.getInstance().getResTol());
        Prefs.setCapTol(context, AppSettings.getInstance().getCapTol());
        Prefs.setIndTol(context, AppSettings.getInstance().getIndTol());
        finish();
    }

    /**
     * init radio button listener
     */
    public void initRadioButtons() {
        resGroup = findViewById(R.id.rg_Res);
        capGroup = findViewById(R.id.rg_Cap);
        indGroup = findViewById(R.id.rg_Ind);
        // Array position fixes the index used everywhere: 0.5%, 1%, 2%, 5%, 10% and 20% map to 0
        // through 5, the same positions as the E192 to E6 tags and the SeriesType ordinals used in
        // restoreSelections.
        int[] resid = new int[]{R.id.rad_res_0_5pc, R.id.rad_res_1pc, R.id.rad_res_2pc, R.id.rad_res_5pc, R.id.rad_res_10pc, R.id.rad_res_20pc};
        int[] capid = new int[]{R.id.rad_cap_0_5pc, R.id.rad_cap_1pc, R.id.rad_cap_2pc, R.id.rad_cap_5pc, R.id.rad_cap_10pc, R.id.rad_cap_20pc};
        int[] indid = new int[]{R.id.rad_ind_0_5pc, R.id.rad_ind_1pc, R.id.rad_ind_2pc, R.id.rad_ind_5pc, R.id.rad_ind_10pc, R.id.rad_ind_20pc};

        // Each button uses this activity as its click listener, so onClick runs on every
        // selection.
        for (int i = 0; i < resid.length; i++) {
            resButton[i] = findViewById(resid[i]);
            resButton[i].setOnClickListener(this);
        }

        for (int i = 0; i < capid.length; i++) {
            capButton[i] = findViewById(capid[i]);
            capButton[i].setOnClickListener(this);
        }

        for (int i = 0; i < indid.length; i++) {
            indButton[i] = findViewById(indid[i]);
            indButton[i].setOnClickListener(this);
        }
    }

    /**
     * restore series selection
     */
    public void restoreSelections() {
        AppSettings.SeriesType ser;

        // The SeriesType ordinal indexes the button array directly, so the enum order must match
        // the id arrays and stay below 6, and initRadioButtons must already have filled the
        // arrays.
        ser = AppSettings.getInstance().getResTol();
        resButton[ser.ordinal()].setChecked(true);

        ser = AppSettings.getInstance().getCapTol();
        capButton[ser.ordinal()].setChecked(true);

        ser = AppSettings.getInstance().getIndTol();
        indButton[ser.ordinal()].setChecked(true);
    }

    /**
     * Set cap series setting
     * id, tag, selected
     * 0	E192,		0
     * 1	E96,        1
     * 2	E48,        2
     * 3	E24,        3
     * 4	E12,        4
     * 5	E6,         5
     *
     * @return string for the series string for textview
     */
    public String getCapSelection() {
        String[] tag = new String[]{"Cap E192", "Cap E96", "Cap E48", "Cap E24", "Cap E12", "Cap E6"};
        int idx = 1;
        // getCheckedRadioButtonId returns -1 when nothing is checked; that and any unlisted id
        // fall to the final else and give index 1.
        int selectedID = capGroup.getCheckedRadioButtonId();

        if (selectedID == R.id.rad_cap_0_5pc) idx = 0;
        else if (selectedID == R.id.rad_cap_1pc) idx = 1;
        else if (selectedID == R.id.rad_cap_2pc) idx = 2;
        else if (selectedID == R.id.rad_cap_5pc) idx = 3;
        else if (selectedID == R.id.rad_cap_10pc) idx = 4;
        else if (selectedID == R.id.rad_cap_20pc) idx = 5;
        else idx = 1;
        // E.g. a checked rad_cap_10pc yields idx 4, which is stored as the capacitor tolerance
        // before "Cap E12" is returned.
        AppSettings.getInstance().setCapTol(idx);

        return tag[idx];
    }

    /**
     * Set ind series setting
     * id, tag, selected
     * 0	E192,		0
     * 1	E96,        1
     * 2	E48,        2
     * 3	E24,        3
     * 4	E12,        4
     * 5	E6,         5
     *
     * @return string for the series string for textview
     */
    public String getIndSelection() {
        String[] tag = new String[]{"Ind E192", "Ind E96", "Ind E48", "Ind E24", "Ind E12", "Ind E6"};
        int idx = 1;
        int selectedID = indGroup.getCheckedRadioButtonId();

        if (selectedID == R.id.rad_ind_0_5pc) idx = 0;
        else if (selectedID == R.id.rad_ind_1pc) idx = 1;
        else if (selectedID == R.id.rad_ind_2pc) idx = 2;
        else if (selectedID == R.id.rad_ind_5pc) idx = 3;
        else if (selectedID == R.id.rad_ind_10pc) idx = 4;
        else if (selectedID == R.id.rad_ind_20pc) idx = 5;
        else idx = 1;
        // As in getCapSelection, the index is stored in AppSettings before the tag is returned.
        AppSettings.getInstance().setIndTol(idx);

        return tag[idx];
    }

    /**
     * Same mapping as the capacitor and inductor variants; an empty or unlisted selection gives
     * index 1 and "Res E96".
     */
    public String getResSelection() {
        String[] tag = new String[]{"Res E192", "Res E96", "Res E48", "Res E24", "Res E12", "Res E6"};
        int idx = 1;
        int selectedID = resGroup.getCheckedRadioButtonId();

        if (selectedID == R.id.rad_res_0_5pc) idx = 0;
        else if (selectedID == R.id.rad_res_1pc) idx = 1;
        else if (selectedID == R.id.rad_res_2pc) idx = 2;
        else if (selectedID == R.id.rad_res_5pc) idx = 3;
        else if (selectedID == R.id.rad_res_10pc) idx = 4;
        else if (selectedID == R.id.rad_res_20pc) idx = 5;
        else idx = 1;
        AppSettings.getInstance().setResTol(idx);

        return tag[idx];
    }

    /**
     * Display dialog box for pro setting
     */
    public void showProDialog() {
        String[] msg = new String[1];
        msg[0] = getString(R.string.change_tolerance_pro);
        final MessageDialog dlg = new MessageDialog();
        dlg.init(context, this, getString(R.string.MESSAGE), msg[0], getString(R.string.OK), getString(R.string.GOPRO), R.drawable.ic_launcher);
        dlg.show();
        dlg.setListener(new ResultListener() {
            @Override
            public void onResult(String tag, int result) {
                // A negative result opens the about screen; any other result only closes the
                // dialog.
                if (result == MessageDialog.resultNegative) {
                    Intent intent = new Intent(context, Activity_about.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Handle click event
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Without pro status the groups are forced back to 1% for resistors and 5% for capacitors
        // and inductors, undoing the click; with pro status nothing is needed because the
        // RadioGroup has already moved the check.
        if (!myApp.isPro()) {
            resGroup.check(R.id.rad_res_1pc);
            capGroup.check(R.id.rad_cap_5pc);
            indGroup.check(R.id.rad_ind_5pc);
            showProDialog();
            return;
        }
    }

    /**
     * oncreate
     *
     * @param savedInstanceState state
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolerance);
        // Below a 7-inch diagonal the screen is fixed to portrait.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // only equipped with portrait orientation
        myApp = (Myapp) getApplication();

        // Must come before restoreSelections, which indexes the button arrays filled here.
        initRadioButtons();
        // set up toolbar
        setTitle(R.string.tolerance);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.tolerance);
        ActivityThemeHelper.setupEdgeToEdge(this);

        restoreSelections();
    }
}
