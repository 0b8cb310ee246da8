package com.velberia.util;

import java.security.MessageDigest;

/**
 * The MD5 digest the WeChat pay requests are signed with, as lowercase hex.
 */
public final class WechatMd5 {

    private WechatMd5() {
    }

    /**
     * The MD5 of buffer as 32 lowercase hex digits, or null when it cannot be computed.
     */
    public static String getMessageDigest(byte[] buffer) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            char[] chars = new char[digest.length * 2];
            int k = 0;
            for (byte b : digest) {
                // A byte widens to a sign-extended int before >>>, so the mask keeps the index in
                // 0..15; b = -1 gives 15 and 15, "ff".
                chars[k++] = hexDigits[(b >>> 4) & 0xf];
                chars[k++] = hexDigits[b & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            // Any failure, including a null buffer, yields null rather than an exception.
            return null;
        }
    }
}
