/*
 * Lets callers hand a URL to a lock-screen browser to load.
 */
package com.velberia.interfaces;

public interface ILockScreenBrowser {
    void loadUrl(String url);
}
