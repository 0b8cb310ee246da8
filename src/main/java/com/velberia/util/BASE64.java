package com.velberia.util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of a string (UTF-8) and back.
 */
public class BASE64 {

    public static String encryptBASE64(String text, Context context) {
        if (text == null) {
            return "";
        }
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decryptBASE64(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        // Malformed Base64 gives the empty string instead of an exception.
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String decryptBASE64(String text, Context context) {
        return decryptBASE64(text);
    }
}
