/*
 * Custom layout that inflates a web view and a progress bar from web_view_custom, adds them as a
 * child, and exposes both through getters. It also relays payment requests. showPayDialog, the
 * BaseWebView.PayInterface callback, forwards the URL to the handler given to setOnPayListener,
 * and that handler must be set before any such call.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velberia.R;

public class AndroidWebViewReal extends RelativeLayout implements BaseWebView.PayInterface {

    WebView baseWebView;
    ProgressBar progressBar;
    private PayInterface payInterface;

    public AndroidWebViewReal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // 获取view
        View view = View.inflate(getContext(), R.layout.web_view_custom, null);

        baseWebView = view.findViewById(R.id.message_detail);
        progressBar = view.findViewById(R.id.progressbar);
        // The inflated view was created without a parent, so it is attached here as a child of
        // this layout.
        addView(view);
    }

    public AndroidWebViewReal(Context context) {
        super(context);
        initView();
    }

    public WebView getBaseWebView() {
        return baseWebView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void showPayDialog(String url) {
        // Forwards unchanged; payInterface is null until setOnPayListener is called.
        payInterface.showPayDialog(url);
    }

    public interface PayInterface {
        void showPayDialog(String url);
    }

    public void setOnPayListener(PayInterface pay) {
        this.payInterface = pay;
    }


}
