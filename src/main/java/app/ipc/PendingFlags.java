/*
 * Holds the immutable flag bit only on API 23 and later; on older versions it is 0.
 */
package app.ipc;

import android.os.Build;

public abstract class PendingFlags {
    public static final int flagImmutable = Build.VERSION.SDK_INT >= 23 ? 67108864 : 0;
}
