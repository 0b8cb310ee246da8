package com.velberia.comui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velberia.interfaces.IOnProgressChanged;
import com.velberia.interfaces.IOnReceivedTitle;

/**
 * Chrome client that passes page load progress and page titles on to the web page's listeners.
 */
public class MyWebChromeClient extends WebChromeClient {

    /**
     * One listener each. Setting again replaces the previous one, and null stops forwarding.
     */
    private IOnProgressChanged mOnProgressChanged;
    private IOnReceivedTitle mOnReceivedTitle;

    public void setOnProgressChanged(IOnProgressChanged onProgressChanged) {
        mOnProgressChanged = onProgressChanged;
    }

    public void setOnReceivedTitle(IOnReceivedTitle onReceivedTitle) {
        mOnReceivedTitle = onReceivedTitle;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // super runs first, then the listener.
        super.onProgressChanged(view, newProgress);
        if (mOnProgressChanged != null) {
            mOnProgressChanged.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mOnReceivedTitle != null) {
            mOnReceivedTitle.onReceivedTitle(view, title);
        }
    }
}
