/*
 * Shows a circuit page from the app's bundled HTML assets in a WebView, with JavaScript, zoom
 * controls and file access switched on. The asset is picked once, when the view is created, by
 * whether ThemeUtils reports dark mode. A theme change therefore shows only after the view is
 * rebuilt.
 */
package app.hysteresis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.norritec.opamp_tools.R;

import app.util2.ThemeUtils;

public class SchmittTrigger2CirFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_schmitt_trigger2_cir, null);
        WebView webView = view.findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowFileAccess(true);

        if (ThemeUtils.isDarkMode(requireActivity()) == false) {
            webView.loadUrl("file:///android_asset/schmit_trigger/schmit_trigger2.html");
        } else {
            webView.loadUrl("file:///android_asset/schmit_trigger/schmit_trigger2_dark.html");
        }
        return view;
    }
}
