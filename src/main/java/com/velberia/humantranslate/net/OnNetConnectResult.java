package com.velberia.humantranslate.net;

/**
 * Result of one request of the translation order screens: the caller's request type, status 1
 * when a body came back (anything else is a failure) and the body or the error text.
 */
public interface OnNetConnectResult {
    /**
     * type hands back the caller's own request code, so one listener can serve several requests.
     * Check status before using result.
     */
    void onComplete(int type, int status, String result);
}
