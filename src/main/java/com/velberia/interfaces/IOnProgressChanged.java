/*
 * Callback reporting a WebView's new loading progress as an integer.
 */
package com.velberia.interfaces;

import android.webkit.WebView;

public interface IOnProgressChanged {
    public void onProgressChanged(WebView view, int newProgress);
}
