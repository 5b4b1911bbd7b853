/*
 * Provides MD5 hex digests, used for the error report checksum, and string reversal.
 */
package app.util2;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * HashUtil.java provides the hashing utilities
 */
public abstract class HashUtil {

    /**
     * Create MD5 hash
     *
     * @param s Data to be hashed
     * @return MD5 hash data.
     */

    public static String md5Hex(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input depends on that
            // charset.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);

            while (md5.length() < 32) md5 = "0" + md5;
            return md5;
        } catch (NoSuchAlgorithmException e) {
            Log.e("EECAL", e.getLocalizedMessage());
            // Returns null when MD5 is unavailable; callers must handle it.
            return null;
        }
    }

    public static String reverseString(String source) {
        StringBuilder sb = new StringBuilder(source);
        return new String(sb.reverse());
    }
}
