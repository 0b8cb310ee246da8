/*
 * Hosts a web page inside a fragment. The URL comes from newInstance or, after the fragment is
 * recreated, from its arguments. onCreateView makes this fragment the BaseWebView's back, pay and
 * URL-filter callback before loading the page. Once onResume has registered the fragment with an
 * IFragmentBackDispatcher, back presses reach onMyBackPressed.
 */
package com.velberia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.interfaces.IFragmentBackDispatcher;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebView;

public class WebViewFragment extends BaseFragment implements BaseWebView.BackInterface, BaseWebView.PayInterface, BaseWebView.WebUrlFilter {

    private static final String TAG = "WebViewFragment";
    private String url;
    private IFragmentBackDispatcher dispatcher;
    private BaseWebView baseWebView;

    /**
     * The url goes into both the field and the arguments, because a recreated fragment keeps only
     * its arguments; the dispatcher is kept in the field alone.
     */
    public static WebViewFragment newInstance(String url, IFragmentBackDispatcher dispatcher) {

        WebViewFragment fragment = new WebViewFragment();
        fragment.url = url;
        fragment.dispatcher = dispatcher;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The field is empty after the system recreates the fragment through its no-argument
        // constructor, so the url is read back from the arguments.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        Log.d(TAG, "onCreate: url:"+url);
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.webview_fragment_layout, container, false);
        WebViewReal webViewReal = view.findViewById(R.id.content);

        baseWebView = webViewReal.getBaseWebView();
        baseWebView.setOnBackClickInterface(this);
        baseWebView.setOnPayListener(this);
        baseWebView.setOnWebErrorListener(new BaseWebView.WebErrorInterface() {

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String url) {
                Log.d(TAG, "onReceivedError  webView:"+webView+", errorCode:"+errorCode+", description:"+description+", url:"+url);
                String lowerCaseUrl = url.toLowerCase();
                if (lowerCaseUrl.startsWith("https://")) {
                    String httpUrl = "http://"+url.substring("https://".length());
                    Utils.startTransaction(getActivity(), httpUrl);
                }
            }

        });
        baseWebView.setWebUrlFilter(this);
        baseWebView.loadUrl(url);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dispatcher given to newInstance wins; otherwise the host activity is used if it
        // implements the interface. Registering on each resume makes this the back target again.
        if (dispatcher == null && getActivity() instanceof IFragmentBackDispatcher) {
            dispatcher = (IFragmentBackDispatcher) getActivity();
        }
        if (dispatcher != null) {
            dispatcher.setTargetFragment(this);
        }
    }

    @Override
    public void onBackClick() {
        Log.d(TAG, "onBackClick: ....");
    }

    @Override
    public void showPayDialog(String json) {
        Log.d(TAG, "showPayDialog: payJson:"+json);
    }

    @Override
    public boolean onMyBackPressed() {
        // The page history is walked back first, and backPress runs only when the history is used
        // up. Returning true marks every back press as consumed.
        if (baseWebView != null && baseWebView.canGoBack()) {
            baseWebView.goBack();
        }
        else {
            baseWebView.backPress(getActivity(), false);
        }
        return true;
    }

    @Override
    public boolean filter(String url) {
        Log.d(TAG, "filter: url:"+url);

        if (Utils.isNull(url)) {
            return false;
        }
        String lowerCaseUrl = url.toLowerCase();
        // Returning true tells the web view the URL was handled here. The match uses a lower-cased
        // copy, but the original url goes into the JSON passed on.
        if (lowerCaseUrl.contains("www.51talk.com")) {
            // 这些页面交给 VipCenterWebActivity 打开
            String json = "{activity:com.velberia.VipCenterWebActivity,url:'" + url + "',admob_id='2'}";
            Utils.startTransaction(mContext, json);
            return true;
        }
        else {
            return false;
        }

    }
}
