/*
 * Displays an HTML page from the app's assets in a WebView under a toolbar, choosing a dark-mode
 * variant when the theme is dark. The caller supplies the title and the asset paths as extras. A
 * dark page that is unspecified or missing falls back to the normal page before loading.
 */
package com.norritec.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.R;

import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.FileOpener;
import app.util2.ThemeUtils;

/**
* @file Activity_html.java
* @note used in credits and help. To show html from "asset" folder
*/
public class Activity_html extends MyLangCompat {
    Context context = this;  //for inner class
    final String logTag = "EECAL";

    String htmlAsset = "";
    String darkHtmlAsset = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);

        // Portrait lock applies below 7 inches, as reported by AndroidVersion.getDiagonalInches.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            //set view to portrait mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //read passed data
            title = bundle.getString("TITLE");
            htmlAsset = bundle.getString("ASSET_HTML");
            darkHtmlAsset = bundle.getString("ASSET_HTML_DARK");
        }

        setTitle(title);
        //----- set top toolbar ----------
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        ActivityThemeHelper.setupEdgeToEdge(this);

        //READ HTML
        WebView webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowFileAccess(true);

        //darkHtmlAsset not specified? use htmlAsset instead
        if ((darkHtmlAsset == null) || (darkHtmlAsset.length() == 0)) {
            darkHtmlAsset = htmlAsset;
        }

        // dark asset file not found? use htmlAsset instead
        if (FileOpener.assetExists(context, darkHtmlAsset) == false) {
            Log.d(logTag, "onCreate: dark html not found : " + darkHtmlAsset);
            darkHtmlAsset = htmlAsset;
        }

        if(ThemeUtils.isDarkMode(this) == false) {
            webView.loadUrl("file:///android_asset/" + htmlAsset); //read from asset
        }else {
            webView.loadUrl("file:///android_asset/" + darkHtmlAsset); //read from asset
        }
    }
}
