/*
 * Callback delivering the title a WebView received, together with that view.
 */
package com.velberia.interfaces;

import android.webkit.WebView;

public interface IOnReceivedTitle {
    public void onReceivedTitle(WebView view, String title);
}
