package com.velberia.daka;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The introduction page of a daka course shown in a web view. The
 * content is a url, or html when it does not start with a scheme.
 */
public class DakaCourseWebViewFragment extends Fragment {

    private WebView mWebView;
    private String mUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient());
        reload();
        return mWebView;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** Loads the current url again; before the view exists the url is loaded when it is made. */
    public void reload() {
        if (mWebView == null || TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("file://")) {
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadDataWithBaseURL(null, mUrl, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
