package com.velberia.email.LogUtil;

/**
 * The tag the mail code logs under (LogUtils.TAG).
 */
public class LogTag {
    private static final String LOG_TAG = "Email";

    public static String getLogTag() {
        return LOG_TAG;
    }
}
