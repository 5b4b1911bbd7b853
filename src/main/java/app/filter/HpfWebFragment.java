/*
 * Shows the high-pass circuit description as a bundled HTML page in a WebView, loading the dark
 * variant from the app assets when the activity is in dark mode. JavaScript, zoom controls and
 * file access are enabled before the page loads.
 */
package app.filter;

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

public class HpfWebFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_lanletra_2nd_circuit_hpf, null);
        WebView wv = v.findViewById(R.id.webView1);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setAllowFileAccess(true);
        // requireActivity() is used as the host activity for preferences and the theme check.
        FragmentActivity ac = requireActivity();
        new PreferenceData(ac);
        boolean dark_theme = ThemeUtils.isDarkMode(requireActivity());

        // Dark mode picks HPF_dark.html, and otherwise HPF.html is loaded.
        if( dark_theme )
        {
            wv.loadUrl("file:///android_asset/filter_second_order/HPF_dark.html");
        }
        else
        {

            wv.loadUrl("file:///android_asset/filter_second_order/HPF.html");
        }
        return v;
    }
}
