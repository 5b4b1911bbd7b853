/*
 * Bundles stateless helpers: splitting file paths on the last dot or slash, a network check, a
 * rate-reminder schedule kept in Prefs, an email chooser, locale-aware number parsing, keyboard
 * hiding and text reversal. The rate reminder needs two calls in order: shouldShowRateDialog on
 * launch, then recordRateDialogCancel when the user dismisses the dialog, so the count moves past
 * the showing point.
 */
package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * AppSetup, common tools
 * 1.update rate reminder: shouldShowRateDialog(),
 */
public abstract class AppSetup {

    /**
     * getFileExtension , get the file's extension
     *
     * @param path
     * @return extension. ex "csv"
     */
    public static String getFileExtension(String path) {
        String ext = "";
        int dot_pos = path.lastIndexOf(".");

        if (dot_pos != -1) {
            // Only the last dot counts: "data.v2.csv" gives "csv", and a path with no dot gives an
            // empty string.
            ext = path.substring(dot_pos + 1);
        }
        return ext;
    }

    /**
     * removeExtension , remove the file extension.
     *
     * @param fname : file name
     * @return : file name without extension.
     */
    public static String removeExtension(String fname) {
        int dot_pos = fname.lastIndexOf(".");

        if (dot_pos != -1) {
            // Only the last extension is removed: "archive.tar.gz" becomes "archive.tar".
            fname = fname.substring(0, dot_pos);
        }
        return fname;
    }

    /**
     * getFileName , get the filename from full path
     *
     * @param full_path
     * @return
     */
    public static String getFileName(String full_path) {
        int start_pos;
        start_pos = full_path.lastIndexOf("/");

        // A path with no slash returns an empty string, not the input: "b.csv" gives "", while
        // "/sdcard/a/b.csv" gives "b.csv".
        if (start_pos != -1) {
            full_path = full_path.substring(start_pos + 1, full_path.length());
            return full_path;
        }
        return "";
    }

    /**
     * getParentPath , get the parent path of a file
     *
     * @param path : full path of a given file
     * @return : parent path string
     */
    public static String getParentPath(String path) {
        int start_pos;
        int end_pos;
        String ret = "";
        start_pos = 0;
        end_pos = path.lastIndexOf("/");
        // Keeps everything before the last slash: "/sdcard/a/b.csv" gives "/sdcard/a", "/x" gives
        // "", and no slash gives "".
        if (end_pos != -1) {
            ret = path.substring(start_pos, end_pos);
            return ret;
        }
        return "";
    }

    /**
     * check internet
     *
     * @param ctx
     * @return true if connected
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    public static boolean shouldShowRateDialog(Context mContext) {

        boolean bNetwork_ready = false, bRate;
        int launch_cnt = 0;

        bNetwork_ready = isNetworkAvailable(mContext);

        bRate = Prefs.isRated(mContext);
        launch_cnt = Prefs.getLaunchCount(mContext);
        Log.v("Util:", "bRate=" + bRate + " launchCnt=" + launch_cnt);

        if (bRate) return false;

        // Only multiples of 3 may show the dialog; other counts advance by one and skip. From the
        // default 1, launch one stores 2, launch two stores 3, and launch three returns true if
        // online. A multiple of 3 is not advanced here, so an offline launch tries again next
        // time.
        if ((launch_cnt % 3) != 0) {
            launch_cnt++;
            Prefs.setLaunchCount(mContext, launch_cnt);
            return false;
        }

        if (bNetwork_ready) {
            return true;
        } else {
            return false;
        }

    }

    public static void recordRateDialogCancel(Context ctx) {
        // Moving the count off the multiple of 3, e.g. from 3 to 4, makes the next two launches
        // skip, so the dialog may come back at 6.
        int launch_cnt = Prefs.getLaunchCount(ctx) + 1;
        Prefs.setLaunchCount(ctx, launch_cnt);
        Log.v("Util:", "rate dialog cancel , launchCnt=" + launch_cnt);
    }

    public static void sendEmail(Context context, String[] to, String subject, String msg) {
        // ACTION_SENDTO with a mailto: URI limits the choice to email apps; recipients, subject
        // and body go in extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));

        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            context.startActivity(Intent.createChooser(intent, "Choose an email client from..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    public static double parse(String s, double def_val) {
        return NumberParser.parseDoubleOrDefault(s, def_val);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reverse text , ex hello-> olleh
     * @param text
     * @return
     */
    public static String reverseText(String text) {
        StringBuilder out = new StringBuilder();

        // Appends one char at a time from the end, so an empty string gives an empty result.
        for (int i=text.length()-1;i>=0;i--) {
            out.append(text.substring(i,i+1));
        }
        return out.toString();
    }
}
