package com.velberia.support.stat.utils;

import android.util.Base64;

import com.velberia.support.stat.StatAgent;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

/**
 * Small helpers of the statistics SDK.
 */
public class Utils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static String uuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Each character is drawn uniformly from 62 letters and digits.
     */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String base64Encode(byte[] data) {
        // NO_WRAP keeps the output on one line with no newline. Null gives an empty string.
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Whether personal data of the given kind may be collected: only after the user allowed it.
     */
    public static boolean canCollect(int kind) {
        // The kind is not consulted; every kind follows the same user setting.
        return StatAgent.isAllowCustomEventSend();
    }

    /**
     * "1" when the user allowed collecting, else "0".
     */
    public static String getAuthorizationStatus() {
        return StatAgent.isAllowCustomEventSend() ? "1" : "0";
    }
}
