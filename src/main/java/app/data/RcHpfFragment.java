/*
 * Shows a first-order high-pass filter circuit page from the app's assets in a WebView. It picks
 * the dark or light HTML according to the current dark-mode state.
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

public class RcHpfFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View retView = inflater.inflate(R.layout.activity_rccircuit_freq_circuit, null);
        WebView webView = retView.findViewById(R.id.webView1);
        // JavaScript and zoom are enabled before loadUrl so the page script and pinch zoom work
        // from the first load.
        webView.getSettings().setJavaScriptEnabled(true);  //Enable javascript
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowFileAccess(true);

        FragmentActivity activity = this.requireActivity();
        new PreferenceData(activity);

        // Dark mode is checked each time the view is created, so a theme switch takes effect only
        // when this fragment's view is rebuilt.
        if (ThemeUtils.isDarkMode(this.requireActivity()))
        {
            webView.loadUrl("file:///android_asset/filter_first_order/HPF_dark.html");
        } else {
            webView.loadUrl("file:///android_asset/filter_first_order/HPF.html");
        }



        return retView;
    }
}
