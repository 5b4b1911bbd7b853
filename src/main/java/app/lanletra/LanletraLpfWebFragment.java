/*
 * Shows the second-order lowpass help page from app assets in a WebView. It loads the dark-styled
 * copy when the app is in dark mode.
 */
package app.lanletra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norritec.act_preferences.PreferenceData;
import com.norritec.opamp_tools.R;

import app.util2.ThemeUtils;

public class LanletraLpfWebFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.frag_lanletra_2nd_circuit_lpf, null);
        WebView webView = rootview.findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowFileAccess(true);

        FragmentActivity ctx = requireActivity();
        new PreferenceData(ctx);
        // Only the light or dark HTML file differs. Both come from the same asset folder.
        if (!ThemeUtils.isDarkMode(requireActivity())) {
            String url = "file:///android_asset/filter_second_order/LPF.html";
            webView.loadUrl(url);
        } else {
            String url = "file:///android_asset/filter_second_order/LPF_dark.html";
            webView.loadUrl(url);
        }
        return rootview;
    }
}
