/*
 * Hosts a web view supplied by the application's migration callback inside a FrameLayout and
 * forwards URL and raw-data loads to it. All three constructors end in init. init asks
 * ApplicationDelegate for the callback, builds an IWebView and adds that view as the only child.
 * If no callback is registered, nothing is added and every load call returns without effect.
 */
package com.velberia.ciba.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;

public class BaseWebViewDelegate extends FrameLayout {
    /**
     * Stays null when no migration callback was registered at construction, which is why each load
     * method checks it before forwarding.
     */
    private IWebView baseWebView;
    public BaseWebViewDelegate(Context context) {
        this(context, null);
    }

    public BaseWebViewDelegate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWebViewDelegate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        IBaseModuleMigrationTempCallback baseModuleMigrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (baseModuleMigrationTempCallback != null) {
            baseWebView = baseModuleMigrationTempCallback.newBaseWebView(context);
            addView(baseWebView.getWebView());
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl){
        if (baseWebView == null)
            return;
        baseWebView.tryLoadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void loadUrl(String url) {
        if (baseWebView == null)
            return;
        baseWebView.tryLoadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
        if (baseWebView == null)
            return;
        baseWebView.tryLoadData(data, mimeType, encoding);
    }

}
