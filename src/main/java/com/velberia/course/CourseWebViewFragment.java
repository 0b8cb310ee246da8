package com.velberia.course;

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

import java.util.List;

/**
 * A course page (introduction, service terms or a lesson's text) shown in a web view. The
 * content is a url, or html when it does not start with a scheme; a course introduction given as
 * pictures is shown as the pictures one under another.
 */
public class CourseWebViewFragment extends Fragment {

    private static final String ARG_URL = "url";

    private WebView mWebView;
    private String mUrl;

    public static CourseWebViewFragment newInstance(String url) {
        CourseWebViewFragment fragment = new CourseWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static CourseWebViewFragment newInstance(List<String> images) {
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0;padding:0\">");
        if (images != null) {
            for (String image : images) {
                if (!TextUtils.isEmpty(image)) {
                    // The image url is html-escaped so a quote in it cannot end the src attribute.
                    html.append("<img style=\"display:block;width:100%\" src=\"")
                            .append(TextUtils.htmlEncode(image)).append("\"/>");
                }
            }
        }
        html.append("</body></html>");
        // The html goes in as the url; reload() shows it as html because it starts with none of
        // the schemes.
        return newInstance(html.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A url set through setUrl before onCreate is kept over the argument.
        if (mUrl == null && getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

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
        // Loads the current content as soon as the view exists.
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
        // Only these three prefixes load as a url; anything else, other schemes included, is
        // loaded as html text.
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://") || mUrl.startsWith("file://")) {
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadDataWithBaseURL(null, mUrl, "text/html", "utf-8", null);
        }
    }

    public void scrollToTop() {
        if (mWebView != null) {
            mWebView.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The web view lives only with the fragment's view; reload() and scrollToTop() do
            // nothing until a new one is made.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
