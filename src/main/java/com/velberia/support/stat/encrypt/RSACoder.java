package com.velberia.support.stat.encrypt;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with an X.509-encoded public key; null when the key is missing or invalid.
 */
public class RSACoder {

    public static byte[] encoderByPublicKey(byte[] data, byte[] publicKey) {
        if (publicKey == null) {
            return null;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            // With PKCS1 padding, data must be at most the key size minus 11 bytes, e.g. 245 for a
            // 2048-bit key; longer data returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
