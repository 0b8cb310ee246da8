package com.velberia.support.stat.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of event attributes; the key is the 16-byte key made for each record.
 */
public class AESCoder {

    /**
     * Any failure, such as a key that is not 16, 24 or 32 bytes long, returns null instead of
     * throwing.
     */
    public static byte[] encoder(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
