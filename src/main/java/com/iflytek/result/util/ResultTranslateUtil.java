package com.iflytek.result.util;

/**
 * Readable forms of the engine's special contents.
 */
public class ResultTranslateUtil {

    /**
     * "sil"/"silv" (silence) become "静音" and "fil" (noise) becomes "噪音"; any other content is
     * returned as it is.
     */
    public static String getContent(String content) {
        if ("sil".equals(content) || "silv".equals(content)) {
            return "静音";
        } else if ("fil".equals(content)) {
            return "噪音";
        }
        // Matching is case-sensitive, and null comes back as null.
        return content;
    }
}
