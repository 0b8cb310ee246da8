/*
 * An AlertDialog that shows a page in a BaseWebView taken from its own layout.
 */
package com.velberia.comui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velberia.R;
import com.tencent.smtt.sdk.WebChromeClient;

public class WebViewDialog extends AlertDialog{
	private String mUrl;
	private BaseWebView mWebView;
	public WebViewDialog(Context context) {
		super(context);
	}

	protected WebViewDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected WebViewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_web_view);
		mWebView = (BaseWebView) findViewById(R.id.dialog_web);
		mWebView.setWebChromeClient(new WebChromeClient());
		// mUrl is read only once, when the dialog is first created. setUrl must therefore be
		// called before show; later calls don't reload the page.
		mWebView.loadUrl(mUrl);
	}
	public void setUrl(String url) {
		mUrl = url;
	}
}
