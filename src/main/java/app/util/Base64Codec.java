/*
 * Base64-encodes byte arrays with Android's Base64, returning null for null input.
 */
package app.util;

import android.util.Base64;

public abstract class Base64Codec {
    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String encodeUrlSafe(byte[] data) {
        // URL-safe alphabet with no line breaks, unlike DEFAULT.
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
