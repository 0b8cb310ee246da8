package com.velberia.cet.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The writing part of a scanned paper: writing has no answer sheet to check, so the page shows
 * the part's analysis (argument "analysisUrl") in a web view.
 */
public class CetBarCodeWriteFragment extends Fragment {

    private static final String ARG_ANALYSIS_URL = "analysisUrl";

    /**
     * Use this instead of the constructor: the url travels in the arguments Bundle, which is kept
     * when the system recreates the fragment.
     */
    public static Fragment createInstance(String analysisUrl) {
        CetBarCodeWriteFragment fragment = new CetBarCodeWriteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ANALYSIS_URL, analysisUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links followed in the page would open outside this view.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments() != null ? getArguments().getString(ARG_ANALYSIS_URL) : null;
        // A missing or empty url leaves a blank web view.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
