package com.velberia.KSO.stat.Utils;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values of sensitive statistics records: each record gets a fresh AES key
 * (generateKey), which travels with the record (getKey) so the statistics server can read it.
 */
public class EncryptUtils {

    /**
     * Returned by getEncryptionVersion so each record can say which scheme its values were
     * encrypted with.
     */
    private static final String ENCRYPTION_VERSION = "1";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Holds one key for the whole class. Every value encrypted after a generateKey call uses it
     * until the next call, so getKey must be read for the same record.
     */
    private static byte[] sKey;

    /**
     * Makes a new 128-bit key for the next record.
     */
    public static synchronized void generateKey() {
        // 16 bytes make the 128-bit AES key. SecretKeySpec with "AES" also accepts 24 or 32.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        sKey = key;
    }

    /**
     * The current key, Base64.
     */
    public static synchronized String getKey() {
        // Creating the key lazily means getKey and encrypt agree even if generateKey was never
        // called.
        if (sKey == null) {
            generateKey();
        }
        return Base64.encodeToString(sKey, Base64.NO_WRAP);
    }

    public static String getEncryptionVersion() {
        return ENCRYPTION_VERSION;
    }

    /**
     * value encrypted with the current key, Base64; "" for null.
     */
    public static synchronized String encrypt(String value) throws Exception {
        // A null value returns "" without creating a key.
        if (value == null) {
            return "";
        }
        if (sKey == null) {
            generateKey();
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sKey, "AES"));
        // The UTF-8 bytes are padded up to the next 16-byte block: 5 bytes become 16, and exactly
        // 16 become 32. NO_WRAP keeps the Base64 on one line, and 16 bytes give 24 characters.
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
