/*
 * Checks the two page viewers by reading, through the WebView shadow, the last URL each one
 * loaded. The HTML viewer takes a title, a light asset and a dark asset, and in night mode it
 * chooses the dark asset only when that file is among the assets. The web viewer loads its html
 * extra directly. Its menu item opens the web extra in a browser, with a scheme added in front of
 * the bare host.
 */
package com.norritec.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.norritec.opamp_tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PageViewersTest {

    /**
     * This is the URL most recently passed to the shadowed WebView in webView1, or null if nothing
     * was loaded.
     */
    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    /**
     * The light asset is always features.htm; only the dark asset name changes between calls.
     */
    private static Activity html(String dark) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_html.class);
        intent.putExtra("TITLE", "Features");
        intent.putExtra("ASSET_HTML", "features.htm");
        intent.putExtra("ASSET_HTML_DARK", dark);
        return Robolectric.buildActivity(Activity_html.class, intent).setup().get();
    }

    @Test
    public void htmlPageShowsTheAssetUnderItsTitle() {
        Activity a = html("features_dark.htm");
        assertEquals("Features", a.getTitle().toString());
        // In the default, non-night configuration the light asset is loaded, from the asset
        // directory URL prefix.
        assertEquals("file:///android_asset/features.htm", loaded(a));
    }

    /** In dark mode the dark page shows; one that is not among the assets falls back to the light one. */
    @Test
    @Config(qualifiers = "night")
    public void htmlPageInDarkMode() {
        assertEquals("file:///android_asset/features_dark.htm", loaded(html("features_dark.htm")));
        // The second call names a dark file that is not among the assets, so the viewer falls back
        // to the light page even in night mode.
        assertEquals("file:///android_asset/features.htm", loaded(html("missing_dark.htm")));
    }

    /** A web page loads in the view; the menu opens the web link in a browser, with http:// added. */
    @Test
    public void webPageOpensItsLinkInABrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_webview_web.class);
        intent.putExtra("html", "https://www.example.com/datasheet.htm");
        intent.putExtra("html_src", 1);
        intent.putExtra("Title", "Datasheet");
        intent.putExtra("web", "www.example.com");
        Activity a = Robolectric.buildActivity(Activity_webview_web.class, intent).setup().get();
        assertEquals("https://www.example.com/datasheet.htm", loaded(a));

        shadowOf(a).clickMenuItem(R.id.menu_web);
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com", browser.getDataString());
    }
}
