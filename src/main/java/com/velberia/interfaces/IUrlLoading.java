/*
 * Groups an init step with WebView navigation hooks: deciding whether to override a URL load,
 * reacting to a finished page, and handling load errors.
 */
package com.velberia.interfaces;

import android.webkit.WebView;

public interface IUrlLoading {
    public void Init();
    public boolean shouldOverrideUrlLoading(WebView view, String url);
    public void onPageFinished(WebView view, String url) ;
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl);
}
