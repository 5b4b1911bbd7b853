/*
 * Serves a request to open a web address: when the intent that started the activity carries an
 * address, it is handed on to the app that views it.
 */
package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class UrlOpenServer {
    public void start(Activity activity) {
        Uri uri = activity.getIntent().getData();
        if (uri == null) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // nothing on the device views it
        }
    }
}
