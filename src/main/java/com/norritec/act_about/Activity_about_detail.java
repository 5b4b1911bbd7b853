/*
 * Shows an about screen without purchases: version text with a long-press dialog, a link to the
 * open-source page, a features page in an embedded WebView, and share, rate and more-apps in the
 * menu. onCreate binds the views, sets up the toolbar, fills in the version and loads the features
 * page last. The other handlers each pass straight to a navigation or mail helper.
 */
package com.norritec.act_about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_opensource.Activity_opensource;
import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.R;

import app.dialog.ResultListener;
import app.navigation.AppNavigator;
import app.password.PasswordDialog;
import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.AppSetup;
import app.util2.FileOpener;
import app.util2.ThemeUtils;

public class Activity_about_detail extends MyLangCompat implements View.OnClickListener {
    Context context = this;
    final String tag = "EECAL";
    final int MSG_CODE = 1000;
    TextView tv_appver, tv_appname, tv_open_source;


    /**
     * These three take a View as click handlers do, and each only forwards to AppNavigator.
     */
    public void OnBtnMoreApp_Click(View v) {
        AppNavigator.openMoreApps(context);
    }

    public void OnBtnRate_Click(View v) {
        AppNavigator.rateApp(context);
    }

    public void OnBtnShare_Click(View v) {
        AppNavigator.shareApp(context);
    }

    /**
     * Sends app information from FileOpener to the support address through the mail helper.
     */
    public void OnBtnSupport_Click(View v) {
        String email_string = FileOpener.getAppInfo(context);

        String to[] = {"support@mail.example"}; //Put here all mail which u want to send

        AppSetup.sendEmail(context, to, "", email_string);

    }

    /**
     * The listener is set after show, and only an OK result from the dialog calls
     * OnMessageDialog_ok.
     */
    public void showMessageDialog() {
        PasswordDialog d = new PasswordDialog();
        d.init(context, this, "Message");
        d.show();
        d.setListener(new ResultListener() {
            @Override
            public void onResult(String result, int res_id) {
                if (res_id == PasswordDialog.resultOk) OnMessageDialog_ok();
            }
        });
    }

    /**
     * Only the open-source text gets a click listener, so onClick handles no other view.
     */
    public void initUI() {
        tv_appver = findViewById(R.id.tv_appver);
        tv_appname = findViewById(R.id.tv_appname);
        tv_open_source = findViewById(R.id.tv_opensource);
        tv_open_source.setOnClickListener(this);
    }

    /**
     * Turns on JavaScript and built-in zoom, then loads the light or dark features page from the
     * app assets to match the current theme.
     */
    public void loadFeaturesPage() {
        WebView wview = findViewById(R.id.webView1);
        wview.getSettings().setJavaScriptEnabled(true);
        wview.getSettings().setBuiltInZoomControls(true);
        if(!ThemeUtils.isDarkMode(this)) {
            wview.loadUrl("file:///android_asset/features.htm");
        } else {
            wview.loadUrl("file:///android_asset/features_dark.htm");
        }
    }

    public void OnMessageDialog_ok() {
    }

    public void open_opensource() {
        Intent it = new Intent(context, Activity_opensource.class);
        startActivity(it);
    }

    @Override
    public void onClick(View view) {
        if (view == tv_open_source) open_opensource();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_detail);

        // Below 7 inches as reported by the screen-size helper, the screen is held in portrait, the same as
        // on the billing about screen.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initUI();
        String s = getString(R.string.about);
        setTitle(s);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.about);
        ActivityThemeHelper.setupEdgeToEdge(this);

        // If the package lookup fails, the label shows nothing after the VERSION text.
        String version_number;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version_number = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("get version", e.getMessage());
            version_number = "";
        }

        tv_appver.setText(context.getString(R.string.VERSION) + " : " + version_number);

        tv_appver.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMessageDialog();
                return true;
            }
        });

        // Loaded last, after the toolbar and version label are set.
        loadFeaturesPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only share, rate and more-apps are handled here. Every other item from the shared about
        // menu, restore included, goes to the superclass.
        if (id == R.id.menu_share) {
            AppNavigator.shareApp(context);
        } else if (id == R.id.menu_rate) {
            AppNavigator.rateApp(context);
        } else if (id == R.id.menu_moreapp) {
            AppNavigator.openMoreApps(context);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
