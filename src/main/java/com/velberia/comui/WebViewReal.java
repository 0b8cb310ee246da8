/*
 * Hosts a BaseWebView with a ProgressBar inflated from one layout, showing page-load progress in
 * the bar and hiding the bar once loading reaches 100. The view registers itself as the web view's
 * pay listener and forwards each showPayDialog request to the listener given to setOnPayListener.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velberia.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebViewReal extends RelativeLayout implements BaseWebView.PayInterface{
    BaseWebView baseWebView;
    ProgressBar progressBar;
    public WebViewReal(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.custom, null);
        baseWebView = view.findViewById(R.id.message_detail);
        progressBar = view.findViewById(R.id.progressbar);
        addView(view);
        baseWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if(i == 100){
                    progressBar.setVisibility(GONE);
                }else{
                    // The bar is made visible again only when it was hidden, so a page that starts
                    // loading after an earlier one finished shows its progress again.
                    if(progressBar.getVisibility() == GONE){
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }
        });
        baseWebView.setOnPayListener(this);
    }

    public WebViewReal(Context context) {
        super(context);
        initView();
    }

    public BaseWebView getBaseWebView() {
        return baseWebView;
    }

    @Override
    public void showPayDialog(String interfaceName) {
        // payInterface is read without a null check, so setOnPayListener must be called before the
        // page can request a dialog.
        payInterface.showPayDialog(interfaceName);
    }

    private PayInterface payInterface;

    public void setOnPayListener(PayInterface payInterface) {
        this.payInterface = payInterface;
    }

    public interface PayInterface{
        void showPayDialog(String interfaceName);
    }
}
