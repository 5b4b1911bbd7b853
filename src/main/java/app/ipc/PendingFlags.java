/*
 * Holds the immutable flag bit only on API 23 and later; on older versions it is 0.
 */
package app.ipc;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingFlags {
    public static final int flagImmutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
}
