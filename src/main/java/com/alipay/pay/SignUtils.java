package com.alipay.pay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signature (SHA1withRSA) of the order text with a Base64 PKCS#8 private key.
 */
public class SignUtils {

    /**
     * The signature in Base64, or null when the key is unusable.
     */
    public static String sign(String content, String privateKey) {
        try {
            // A key that is not valid Base64 or not PKCS#8 throws and ends in the catch below.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            // Signs the UTF-8 bytes; the check must use the same charset, or non-ASCII goods names
            // will not match.
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP gives the signature on one line, without line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
