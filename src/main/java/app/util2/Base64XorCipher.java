/*
 * Turns a Base64 string back into text by decoding it to bytes, then XORing each byte with a byte
 * of the password bytes, picked cyclically by index.
 */
package app.util2;

import android.util.Base64;

public abstract class Base64XorCipher {
    public static String decodeXor(String Base64encoded, String password) {
        // step 1 , do base64 decoding
        byte[]
                ret = Base64.decode(Base64encoded, Base64.DEFAULT); // string to byte array
        int max = ret.length;

        // step 2 , do XOR
        byte[] key = password.getBytes();
        int key_size = key.length - 1;
        byte[] plain = new byte[max];

        for (int i = 0; i < max; i++) {
            plain[i] = (byte) (ret[i] ^ key[i % key_size]);
        }
        return new String(plain);
    }
}
