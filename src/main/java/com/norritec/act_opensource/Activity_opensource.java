/*
 * The open-source notices: the asset page opensource.htm in the web view screen.
 */
package com.norritec.act_opensource;

import android.os.Bundle;

import com.norritec.common.Activity_webview;

public class Activity_opensource extends Activity_webview {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("html", "opensource.htm");
        getIntent().putExtra("Title", "Open source");
        super.onCreate(savedInstanceState);
    }
}
