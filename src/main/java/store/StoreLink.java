package store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norritec.opamp_tools.R;

/**
 * Opens an app's page in the store app; without a store app a toast says so.
 */
public abstract class StoreLink {
    public static void open(Context context, String marketId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketId));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.CANNOT_LAUNCH_GOOGLE_PLAY, Toast.LENGTH_LONG).show();
        }
    }
}
