/*
 * Shows a first-order low-pass filter circuit page from the app's assets in a WebView. The dark or
 * light HTML is chosen from the dark-mode state when the view is created.
 */
package app.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util2.ThemeUtils;

import com.norritec.act_preferences.PreferenceData;
import com.norritec.opamp_tools.R;

public class RcLpfFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares its layout with the high-pass page; only the loaded asset differs.
        View retView = inflater.inflate(R.layout.activity_rccircuit_freq_circuit, null);
        WebView webView = retView.findViewById(R.id.webView1);
        // Settings are applied before loadUrl so they cover the first page load, including its
        // script and zoom.
        webView.getSettings().setJavaScriptEnabled(true);  //Enable javascript
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowFileAccess(true);

        FragmentActivity activity = this.requireActivity();
        new PreferenceData(activity);

        // Because the page is chosen here, the fragment's view must be recreated before a changed
        // theme shows.
        if (ThemeUtils.isDarkMode(this.requireActivity()))
        {
            webView.loadUrl("file:///android_asset/filter_first_order/LPF_dark.html");
        } else {
            webView.loadUrl("file:///android_asset/filter_first_order/LPF.html");
        }



        return retView;
    }
}
