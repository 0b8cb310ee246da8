package com.velberia.support.stat.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a string as 32 lower-case hex characters.
 */
public class Md5Utils {

    public static String getMsg32(String msg) {
        if (msg == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(msg.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Two lower-case digits per byte keep leading zeros, so 0x0a becomes "0a". Null
                // input or an unavailable MD5 gives an empty string.
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
