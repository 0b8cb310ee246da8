/*
 * Contract a web-view wrapper fulfils so BaseWebViewDelegate can embed its view through getWebView
 * and forward URL or raw-data loads to it.
 */
package com.velberia.ciba.base.view;

import android.view.View;

public interface IWebView {
    void tryLoadUrl(String url);
    void tryLoadDataWithBaseURL(String baseUrl, String data,
                                String mimeType, String encoding, String historyUrl);
    void tryLoadData(String data, String mimeType, String encoding);
    View getWebView();
}
