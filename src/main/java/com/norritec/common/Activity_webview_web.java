/*
 * Works like the plain web viewer: it reads the title and source extras, picks the light or dark
 * page by theme, and loads it into a WebView from an asset, http or file source. It also reads a
 * separate web extra into url and inflates a toolbar menu whose menu_web item hands that url to
 * the system with an ACTION_VIEW intent, so the link opens outside this WebView. Unlike the
 * sibling viewers it extends AppCompatActivity directly and has no portrait lock.
 */
package com.norritec.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.opamp_tools.Myapp;
import com.norritec.opamp_tools.R;

import app.util2.ActivityThemeHelper;
import app.util2.ThemeUtils;

/**
 * @file Activity_webview_web.java
 * @note like Activity_webview, with a menu item to open the web link in a browser. To display html in asset folder or from web link.
 */
public class Activity_webview_web extends AppCompatActivity {
    Context context = this;  //for inner class
    String title = "";
    String html = "";
    String htmlDark = "";
    String attachment = "";
    String url = "";
    boolean isFileHtml = false;
    int htmlSource = 0;

    final int limit = 100;
    Myapp app;

    public void initLayout() {
    }

    public void openInBrowser() {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_web);

        // The cast assumes the application object is a Myapp; otherwise it throws
        // ClassCastException.
        app = (Myapp) (getApplication());
        initLayout();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //read passed data
            html = bundle.getString("html");  //asset HTML if in the asset folder (html/xxx.html)
            htmlDark = bundle.getString("html_dark"); //asset HTML dark color scheme. Use html if not specified. 
            title = bundle.getString("Title");
            attachment = bundle.getString("Attachment");  //prj file to send
            if (html == null) html = "";
            if (title == null) title = "";
            if (attachment == null) attachment = "";
            if (htmlDark == null) htmlDark = "";
            isFileHtml = bundle.getBoolean("bFileHtml");  //html is in "asset" folder or is from internal file
            htmlSource = bundle.getInt("html_src", 0);  //html source. 0=asset folder, 1 =http link, 2=file in internal storage

            // Independent of html, so the page shown here and the link opened in the browser can
            // differ.
            url = bundle.getString("web");
            if (url == null) url = "";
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

    //----------------------------------------------------------------------------
    // Functions to process top-right menu.
    //----------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        //----- specific part for Activity_webview_web, add item to top right menu. Menu is
        //      extended to have new item "open in browser"
        getMenuInflater().inflate(R.menu.menu_webview_web, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //----- specific part for Activity_webview_web, add item to top right menu. Proces new item "open in browser"
        if (item.getItemId() == R.id.menu_web) {
            openInBrowser();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
