package com.velberia;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class K51TalkWebViewActivity extends BaseActivity implements BaseWebView.BackInterface,BaseWebView.PayInterface {
	private static final String TAG = "K51TalkWebViewActivity";
	
	private BaseWebView baseWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.message_detail_activity);
		WebViewReal webViewReal = (WebViewReal) findViewById(R.id.content);
		baseWebView = webViewReal.getBaseWebView();
		baseWebView.setOnBackClickInterface(this);
		baseWebView.setOnPayListener(this);
		setTitleName("WebViewActivity");
		baseWebView.getSettings();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}

		final String url = bundle.getString("url");
		Log.d(TAG, "title:" + bundle.getString("title"));
		Log.d(TAG, "url:" + url);

		Button backButton = (Button) findViewById(R.id.common_title_bar_left_button);
		if (backButton != null) {
			String txt = "返回" ;
			backButton.setText(txt);
			backButton.getText().toString();
			backButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.back), null, null, null);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					baseWebView.closeVoice();
					K51TalkWebViewActivity.this.finish();
				}
			});
			backButton.setPadding(getResources().getDimensionPixelSize(R.dimen.title_bar_left_right_button_padding_left), 0, 0, 0);
		}
		baseWebView.setOnWebErrorListener(new BaseWebView.WebErrorInterface() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Log.d(TAG, "onReceivedError  webView:" + view + ", errorCode:" + errorCode + ", description:" + description + ", url:" + failingUrl);
			}
		});
		baseWebView.loadUrl(url);
		
		findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				baseWebView.backPress(K51TalkWebViewActivity.this, false);
            }
		});

		//主动关闭webView 
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
        	@Override
        	public void onScrollStateChange(int state, float scrollPercent) {

        	}

        	@Override
        	public void onEdgeTouch(int edgePosition) {
        		baseWebView.backPress(K51TalkWebViewActivity.this, true);
        	}

        	@Override
        	public void onScrollOverThreshold() {
        	}
        });
        
        View view = findViewById(R.id.title);
		if (Utils.needTranslucentStatusBar()) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.topMargin = Utils.getStatusBarHeight(this);
			view.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private LinkedHashMap<String, String> getOxfordActiveCodeParam(String code) {
		LinkedHashMap<String, String> params = Utils.getCommonParams(KApp
				.getApplication().getApplicationContext());
		// c=offline
		params.put("c", "offline");
		// m=use_active_code
		params.put("m", "use_active_code");
		// auth_key=1000007
		params.put("auth_key", "1000007");
		// client 手机端
		params.put("client", 1 + "");
		// source 正常来源
		params.put("source", "2");
		// auth_nonce=xxxx
		String auth_nonce = Utils.getUUID(this);
		params.put("auth_nonce", auth_nonce);
		
		params.put("active_code", code);
		// timestamp=time
		long time = System.currentTimeMillis() / 1000;
		params.put("timestamp", time + "");

		String key = Crypto.getOxfordActiveCodeKey();
		String sign = MD5Calculator.calculateMD5(params.get("c") + params.get("m")
				+ "1" + "1000007" + key + auth_nonce + time + params.get("uuid")
				+ params.get("uid") + params.get("active_code"));

		params.put("signature", sign);

		// 移除多出的参数
		params.remove("commentUserId");
		params.remove("sourceId");
		return params;
	}
	
	/* JavaScript调用此类 */
	class JavaScriptInterface {

		@JavascriptInterface
		public String getOxfordInformation(String activeCode) {
			String info = "" ;
			try {
				LinkedHashMap<String, String> params = getOxfordActiveCodeParam(activeCode);
				String url = Utils.buildGetUrl(Const.OXFORD_OFFLINEDICT_INTERFACE_URL, params);
				Log.d(TAG, "active code  url:"+url);
				
				params.put("url", url);
				
				info = new JSONObject(params).toString();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "Exception", e);
			}
			Log.d(TAG, "active code  information:"+info);
			return info;
		}

	}

	@Override
	public void onBackPressed() {
		if (baseWebView != null && baseWebView.canGoBack()) {
			baseWebView.goBack();
		} else {
			baseWebView.backPress(this, false);
		}
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause: baseWebView:" + baseWebView);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		baseWebView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackClick() {
		this.finish();
	}

	@Override
	public void showPayDialog(String url) {
		Utils.pay(this, url);
	}
}
