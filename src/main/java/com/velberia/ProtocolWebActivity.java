/*
 * Shows a web page in a WebView under a title bar with a back arrow and a close icon. onCreate
 * locks the screen to portrait unless a resource flag or an intent extra allows rotation. It then
 * configures the WebView, appends an optional user-agent suffix, and adds the theme colour as a
 * query parameter before loading the url extra. Back walks the WebView history before leaving the
 * activity, and onDestroy destroys the WebView.
 */
package com.velberia;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class ProtocolWebActivity extends Activity {
	private Myjs js;
	private WebView message_detail;
	private ProgressBar progressBar;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
		}

	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is forced only when both the resource flag and the extra are false.
		boolean canTurnOrientation = getResources().getBoolean(R.bool.can_turn_orientation);
		boolean landscape =getIntent().getBooleanExtra("can_turn_orientation", false);
		if (!canTurnOrientation &&!landscape)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Utils.setCurrentTheme(this);
		Utils.clearActivityAnimation(this);
		Utils.applyTransparentStatusbar(this);
		setContentView(R.layout.protocol_web_activity);
		View title_line = findViewById(R.id.title_line);
		title_line.setVisibility(View.INVISIBLE);
		findViewById(R.id.title_bar);
		message_detail = (WebView) findViewById(R.id.message_detail);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		
		message_detail.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// Hides the bar at 100 and shows it again for any lower value, so a navigation
				// after a finished load shows progress again.
				if (newProgress == 100){
					progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
				} else{
					if (progressBar.getVisibility() == View.GONE){
						progressBar.setVisibility(View.VISIBLE);
					} // 开始加载网页时显示进度条
					progressBar.setProgress(newProgress);// 设置进度值
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		WebSettings settings = message_detail.getSettings();
		setConfigure();
		// The extra is appended to the stock agent string rather than replacing it.
		if (!Utils.isNull2(getIntent().getStringExtra("ciba_ua"))){
			settings.setUserAgentString(settings.getUserAgentString() + getIntent().getStringExtra("ciba_ua"));
		}
		// getExtras() must be non-null at this point; a missing url key gives an empty string.
		String requesURL = getIntent().getExtras().getString("url", "");
		String admobUrl = getIntent().getStringExtra("final_url");
		long admobID = getIntent().getLongExtra("admob_id", 0l);
		// colorful defaults to true. The colour is joined with ? or & depending on whether a query
		// already exists, e.g. page?x=1 becomes page?x=1&color= followed by the value.
		if (getIntent().getBooleanExtra("colorful", true)){
			String color = ThemeUtil.getThemeColorValue(this, R.color.color_11, "ffffff");
			if (requesURL.contains("?")){
				requesURL = requesURL + "&color=" + color;
			} else{
				requesURL = requesURL + "?color=" + color;
			}
		}
		message_detail.loadUrl(requesURL);

		String other_title = getIntent().getStringExtra("other_title");
		// An absent or empty title clears the title.
		if ( !TextUtils.isEmpty(other_title)){
			setTitle(other_title);
		}else{
			setTitle("");
		}
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The close icon finishes the activity directly and skips WebView history, unlike the back
		// arrow.
		addRightTools(new ButtonBuilder(this)
				.setIcon(R.drawable.library_icon_medium_close)
				.setOnItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).build());
	}

	/**
	 * Builds a centred, side-padded LinearLayout for the title bar. setIcon and setText each add a
	 * child, so call order sets their order, and repeated calls add more children.
	 */
	public class ButtonBuilder {
		private Context mContext;
		private LinearLayout ll;
		private TextView tv;
		private ImageView iv;

		public ButtonBuilder(Context context) {
			this.mContext = context;
			ll = new LinearLayout(context);
			ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			ll.setPadding(Utils.dip2px(context, 4), 0, Utils.dip2px(context, 4), 0);
			ll.setGravity(Gravity.CENTER);
		}

		public ButtonBuilder setIcon(@DrawableRes int resId) {
			this.iv = new ImageView(mContext);
			iv.setImageResource(resId);
			// Tints the icon with the theme's color_3, so it follows the current theme.
			int mainColor = ThemeUtil.getThemeColor(mContext, R.color.color_3);
			iv.setColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
			ll.addView(iv);
			return this;
		}

		public ButtonBuilder setText(String text, @ColorInt int color) {
			this.tv = new TextView(mContext);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setTextColor(color);
			tv.setText(text);
			ll.addView(tv);
			return this;
		}

		public ButtonBuilder setTag(String tag) {
			ll.setTag(tag);
			return this;
		}

		/**
		 * Wraps the listener, so the view it receives is the LinearLayout, not the icon or the
		 * text.
		 */
		public ButtonBuilder setOnItemClickListener(final View.OnClickListener onClickListener) {
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickListener.onClick(v);
				}
			});
			return this;
		}

		public View build() {
			return ll;
		}
	}

	/**
	 * Replaces any earlier tools in ll_right_tools with the given views, in order. The container
	 * is made visible even when it is not a LinearLayout and nothing was added.
	 */
	public void addRightTools(View... tools) {
		View llRightTools = findViewById(R.id.ll_right_tools);
		if (llRightTools instanceof LinearLayout) {
			LinearLayout linearLayout = (LinearLayout) llRightTools;
			linearLayout.removeAllViews();
			for (View v : tools) {
				linearLayout.addView(v);
			}
		}
		llRightTools.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// WebView history is used up before the activity is left.
		if (message_detail == null){
			super.onBackPressed();
		} else if (message_detail != null && message_detail.canGoBack()){
			message_detail.goBack();
		} else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
	
		if (message_detail != null){
			message_detail.destroy();
		}
		super.onDestroy();
	}

	class Myjs {

		private Context context;

		public Myjs(Context context) {

			this.context = context;
		}

		@JavascriptInterface
		public void closeActivity(String json) {

			ProtocolWebActivity.this.finish();
		}

	}

	@Override
	protected void onResume() {
	
		super.onResume();
	}

	/**
	 * Enables JavaScript, DOM storage and databases, and disables file access from pages, file-URL
	 * cross access and caching, so each load comes from the network.
	 */
	@SuppressWarnings("deprecation")
	private void setConfigure() {
		WebSettings settings = message_detail.getSettings();
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		/**
		 * 使用宽视口
		 */
		settings.setUseWideViewPort(true);
		/**
		 * 是否支持多窗口
		 */
		settings.setSupportMultipleWindows(false);
		/**
		 * 加载用概览模式
		 */
		settings.setLoadWithOverviewMode(true);
		/**
		 * 设置http缓存功能
		 */
		settings.setAppCacheEnabled(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		/**
		 * GPSを開放
		 */
		settings.setGeolocationEnabled(true);
		/**
		 * パスワードを保存しなくする
		 */
		settings.setSavePassword(false);
		// getDir creates each directory if it is absent; mode 0 makes it private to the app.
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		settings.setAppCachePath(getDir("appcache", 0).getPath());
		settings.setDatabasePath(getDir("databases", 0).getPath());
		settings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Removes interfaces that some older WebView versions add by default, so page script
		// cannot reach them.
		message_detail.removeJavascriptInterface("searchBoxJavaBridge_");
		message_detail.removeJavascriptInterface("accessibility");
		message_detail.removeJavascriptInterface("accessibilityTraversal");

		// setMediaPlaybackRequiresUserGesture exists from API 17, so the guard keeps older
		// versions from calling it. false lets media start without a tap.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
			settings.setMediaPlaybackRequiresUserGesture(false);
		}

	}

}
