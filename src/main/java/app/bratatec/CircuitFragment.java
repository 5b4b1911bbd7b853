/*
 * Shows a circuit diagram page in a WebView that has JavaScript, built-in zoom and file access
 * enabled. The page is chosen from the app's assets according to a stored preference and the
 * current theme.
 */
package app.bratatec;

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

public class CircuitFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.activity_rccircuit_time_circuit, null);
        WebView wv = v.findViewById(R.id.webView1);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setAllowFileAccess(true);
        FragmentActivity ma = getActivity();
        PreferenceData pfdata = new PreferenceData(ma);

        // Four asset pages cover the two choices: pfdata.isUseVector() picks the vector or plain
        // page, and the dark-mode check picks its light or dark variant.
        if (pfdata.isUseVector()) {
            if (!ThemeUtils.isDarkMode(getActivity())) {
                wv.loadUrl("file:///android_asset/time_vector.html"); //light
            } else {
                wv.loadUrl("file:///android_asset/time_vector_dark.html");
            }
        } else {
            if (!ThemeUtils.isDarkMode(getActivity())) {
                wv.loadUrl("file:///android_asset/time.html");        //light
            } else {
                wv.loadUrl("file:///android_asset/time_dark.html");
            }

        }

        return v;
    }


}
