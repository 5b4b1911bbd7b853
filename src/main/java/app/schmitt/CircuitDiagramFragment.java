/*
 * Shows a static circuit page in a WebView inside a fragment, choosing between a light and a dark
 * HTML asset from the current theme.
 */
package app.schmitt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.norritec.opamp_tools.R;

import app.util2.ThemeUtils;

public class CircuitDiagramFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_schmitt_trigger1_cir, null);
        WebView webview = rootView.findViewById(R.id.webView1);
        // JavaScript, built-in zoom and file access are set before any page loads, so the asset
        // page opens with these settings.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setAllowFileAccess(true);

        // The theme is checked each time the view is created, so a theme change picks the matching
        // page on the next rebuild.
        if (!ThemeUtils.isDarkMode(requireActivity())) {
            webview.loadUrl("file:///android_asset/schmit_trigger/schmit_trigger1.html");
        } else {
            webview.loadUrl("file:///android_asset/schmit_trigger/schmit_trigger1_dark.html");
        }
        return rootView;
    }
}
