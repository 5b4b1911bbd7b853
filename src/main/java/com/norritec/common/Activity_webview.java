/*
 * Displays HTML in a WebView under a toolbar, loaded from the assets folder, an http link or an
 * absolute file path depending on the html_src extra. Light and dark variants are passed
 * separately, and the dark one falls back to the light one when absent. ThemeUtils.isDarkMode
 * picks between them at load time.
 */
package com.norritec.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.opamp_tools.MyLangCompat;
import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.ActivityThemeHelper;
import app.util2.AndroidVersion;
import app.util2.ThemeUtils;

/**
 * @file Activity_webview.java
 * @note used to show html in "assets" folder, from a web link or html file in internal storage
 */
public class Activity_webview extends MyLangCompat {
    Context context = this;  //for inner class
    String title = "";
    String html = "";
    String htmlDark = "";
    String attachment = "";
    boolean isFileHtml = false;
    int htmlSource = 0;

    final int limit = 100;
    Myapp app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Same portrait lock as the other viewers, applied for screens below 7 inches.
        if (!(AndroidVersion.getDiagonalInches(this) >= 7.0)) {
            //set view to portrait mode
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The cast requires the application object to be a Myapp; otherwise it throws
        // ClassCastException.
        app = (Myapp) (getApplication());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //read passed data
            html = bundle.getString("html");  //asset HTML if in the asset folder (html/xxx.html)
            htmlDark = bundle.getString("html_dark"); //asset HTML dark color scheme. Use html if not specified. 
            title = bundle.getString("Title");
            attachment = bundle.getString("Attachment");  //prj file to send
            // Turning absent extras into empty strings lets the length check and the string
            // concatenation below run without null checks.
            if (html == null) html = "";
            if (title == null) title = "";
            if (attachment == null) attachment = "";
            if (htmlDark == null) htmlDark = "";
            isFileHtml = bundle.getBoolean("bFileHtml");  //html is in "asset" folder or is from internal file
            // Selects the switch branch below; values other than 0, 1 or 2 load nothing.
            htmlSource = bundle.getInt("html_src", 0);  //html source. 0=asset folder, 1 =http link, 2=file in internal storage
            Log.v("EECAL", "Activity_webview:onCreate() - strPrjFile = " + attachment);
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

        // use same asset if htmlDark is not specified.
        if (htmlDark.length() == 0) {
            htmlDark = html;
        }

        switch (htmlSource) {
            case 0: //asset folder
                if (ThemeUtils.isDarkMode(this) == false) {
                    webView.loadUrl("file:///android_asset/" + html); //read from asset
                } else {
                    webView.loadUrl("file:///android_asset/" + htmlDark); //read from asset
                }

                break;
            case 1: //http link
                if (ThemeUtils.isDarkMode(this) == false) {
                    webView.loadUrl(html); //read from web
                } else {
                    webView.loadUrl(htmlDark); //read from web
                }

                break;
            case 2: //internal file
                if (ThemeUtils.isDarkMode(this) == false) {
                    webView.loadUrl("file://" + html); //read from file
                } else {
                    webView.loadUrl("file://" + htmlDark); //read from file
                }
                break;
        }
    }
}
