/*
 * Hosts the gold-mall web page in a BaseWebView and lets its JavaScript drive native features
 * through two bridges registered as "GoldMallScript" and "GoodsDetailJavascriptInterface". Page
 * calls start downloads, installs, logins, phone binding and register missions. Most of these
 * later report back by loading a "javascript:...Callback(true)" URL into the same WebView, either
 * from a dialog button or from a one-shot local broadcast receiver. The receivers unregister
 * themselves after firing and are all released in onDestroy(). Downloads live in the shared
 * GoldMallDownloadManager, so leaving the page while any are running asks the user to confirm and
 * then cancels them all.
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.Application.KApp;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.CommonDialog;
import com.velberia.comui.WebViewReal;
import com.velberia.util.GoldMallDownloadManager;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金币商城
 */
public class GoldMallActivity extends BaseActivity {

	private static final String TAG="GoldMallActivity";
	public  static final int RANK_REQUEST_CODE =445 ;
	private Button mLeftButton, mRightButton;
	private BaseWebView mWebView;
	private Context mContext;
	private GoldMallDownloadManager mGoldMallDownloadManager;
	/**
	 * Set but never read in this class; first-resume detection uses mIsAlreadyOnResume instead.
	 */
	private boolean mIsFirst=true;
	MissionCompleteReceiver mMissionCompleteReceiver;
	LoginReceiver mReceiver;
	private BindTelephoneReceiver mBindTelephoneReceiver;
	private ClipboardManager mClipboardManager;
	/**
	 * Created eagerly so onCreate() can register it and onDestroy() can always unregister it
	 * without a null check.
	 */
	private MyInstalledReceiver mMyInstalledReceiver=new MyInstalledReceiver();
	/**
	 * Holds "package:<name>" strings for APKs that installApk() handed to the installer, so
	 * MyInstalledReceiver reports only installs started from this page.
	 */
	private HashSet<String> mHashSet=new HashSet<String>();
	private View mTitleBarBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// mHeader is filled by its field initializer before onCreate() runs, even though it is
		// declared further down, so the token header is in place for every later loadUrl(url,
		// mHeader).
		mHeader.put("cbAuthorization", Utils.getUserToken());
		IntentFilter intentFilter = new IntentFilter("fresh");
		registerLocalBroadcast(mReceiver, intentFilter);

		setContentView(R.layout.activity_gold_mall);
		setTitle(R.string.fragment_score_mall);
		setSwipeBackEnable(false);
		mTitleBarBg = findViewById(R.id.common_title_bar_layout_id);
		mGoldMallDownloadManager=GoldMallDownloadManager.getInstance();
		mClipboardManager = Utils.getClipboard(mContext);
		WebViewReal myWebView = (WebViewReal) findViewById(R.id.content);
		mWebView = myWebView.getBaseWebView();
		// Both bridge objects are inner classes, so they reach the activity's WebView, dialogs and
		// download manager directly.
		mWebView.addJavascriptInterface(new GoldMallJavaScriptInterface(mContext), "GoldMallScript");
		mWebView.addJavascriptInterface(new GoodsDetailJavascriptInterface(), "GoodsDetailJavascriptInterface");
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.getSettings().setTextZoom(100);
		mLeftButton = (Button) findViewById(R.id.common_title_bar_left_button_new);
		mRightButton = (Button) findViewById(R.id.common_title_bar_right_button);
		mWebView.setOnHideTitleBarListener(new BaseWebView.HideTitleBarInterface() {
			@Override
			public void hideTitleBar() {
				// The hide request may arrive off the main thread, and view visibility must be
				// changed on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.common_title_bar_layout_id).setVisibility(
								View.GONE);
					}
				});
			}
		});
		mRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This default handler opens the points-rules page; setActivityTitle() can later
				// replace it with one that calls the page's onRightButtonClick().
				if (!Utils.isNetConnectNoMsg(mContext)) {
					KToast.show(mContext, mContext.getResources().getString(R.string.not_found_net));
					return;
				}
                String url = UrlConst.SCORE_URL + "/index.php?c=mall&m=ruleWeb"
                        + "&v=" + KCommand.GetVersionName(mContext) + "&client=1&uid=" + Utils.getUID();
				// A brace-wrapped spec string that names the target activity, title and quoted
				// URL, passed to Utils.startTransaction() to open the page.
				String params = "{activity:com.velberia.WebViewActivity,title:积分规则,url:'" + url + "'}";
				Utils.startTransaction(mContext, params);
			}
		});
		// initNoNet() returns true when offline, in which case nothing loads here and onResume()
		// reloads after the user returns from settings.
		if (!initNoNet()) {
			String ConUrl = getIntent().getStringExtra("url");
			if (TextUtils.isEmpty(ConUrl)) {
				ConUrl = Const.ScoreMallBaseUrl+"?c=mall&uid=" + Utils.getUID() + "&v=" + KCommand.GetVersionName(mContext)
						+ "&client=1";
			}

			String colorValue = ThemeUtil.getThemeColorValue(this, R.color.color_11, "ffffff");
			// Appends the theme colour with the right separator, e.g. "...?c=mall&uid=5" becomes
			// "...?c=mall&uid=5&color=ffffff", while a URL without "?" gets "?color=ffffff".
			String url = ConUrl.contains("?") ? ConUrl + "&color=" + colorValue : ConUrl + "?color=" + colorValue;
			mWebView.loadUrl(url,mHeader);
		}

		/**
		 * 安装监听广播
		 */

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a "package:" data URI, so the filter needs this scheme or no
		// install events would match.
		filter.addDataScheme("package");
		registerLocalBroadcast(mMyInstalledReceiver,filter);
	}

	private StringBuilder createUrl(){
		StringBuilder url = new StringBuilder(UrlConst.SCORE_URL+"/index.php?c=rankweb&m=main");
		
		return url;
	}

	private Map<String,String> mHeader=new LinkedHashMap<String,String>();

	@Override
	protected void onResume() {
		// Set only by the no-network settings button, so the page reloads once after the user
		// returns from system settings. This reload does not append the color parameter that
		// onCreate() adds.
		if (mIsNeedRefresh) {
			if (!initNoNet()) {
				String ConUrl = getIntent().getStringExtra("url");
				if (TextUtils.isEmpty(ConUrl)) {
					mWebView.loadUrl(Const.ScoreMallBaseUrl + "?c=mall&uid=" + Utils.getUID() + "&v=" + KCommand.GetVersionName(mContext)
							+ "&client=1", mHeader);
				} else {
					mWebView.loadUrl(ConUrl, mHeader);
				}
			}
			mIsNeedRefresh = false;
		}
		// The first resume only records that it happened; every later resume tells the page via
		// welcomeBack(true) that the user came back from another screen.
		if (mIsAlreadyOnResume) {
			mWebView.loadUrl("javascript:welcomeBack(true)");
		} else {
			mIsAlreadyOnResume = true;
		}
		super.onResume();
	}

	/**
	 * Each unregister helper nulls its field so repeated calls, from onDestroy() or from the
	 * receiver itself, are harmless.
	 */
	private void unregisterMissionCompleteReceiver(){
		if(mMissionCompleteReceiver != null){
			unregisterLocalBroadcast(mMissionCompleteReceiver);
			mMissionCompleteReceiver = null;
		}
	}

	private void unregisterLoginReceiver(){
		if(mReceiver != null){
			unregisterLocalBroadcast(mReceiver);
			mReceiver = null;
		}
	}

	private void unregisterBindReceiver() {
		if (mBindTelephoneReceiver != null) {
			unregisterLocalBroadcast(mBindTelephoneReceiver);
			mBindTelephoneReceiver = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBindReceiver();
		unregisterLoginReceiver();
		unregisterMissionCompleteReceiver();
		unregisterLocalBroadcast(mMyInstalledReceiver);
	}

	private CommonDialog noticeDialog;
	/**
	 * Reuses one CommonDialog instance for both the mobile-data download warning and the exit
	 * confirmation; makeDialog() reconfigures it on each call.
	 */
	private void noticeDownloadPrompt(CommonDialog.CommonDialogEnterListener enterListener,CommonDialog.CommonDialogCancelListener cancelListener){
		if (noticeDialog == null) {
			noticeDialog = new CommonDialog();
		}
		noticeDialog.makeDialog(this, this, getString(R.string.dialog_titile),
				getString(R.string.wifi_dialog_subtitle));
		noticeDialog.setEnterButton(
				getString(R.string.dialog_sure_bt),enterListener);
		noticeDialog.setCancelButton(getString(R.string.cancel), cancelListener);
	}

	private boolean mIsAlreadyOnResume = false;
	private boolean mIsNeedRefresh=false;
	/**
	 * Returns true and shows the alert panel when there is no connection, false otherwise. Callers
	 * skip loading the page on true.
	 */
	private boolean initNoNet() {
		final RelativeLayout mNoNetView = (RelativeLayout) findViewById(R.id.promotion_alert_network);
		final Button mNetSettingBtn = (Button) mNoNetView.findViewById(R.id.alert_network_btn);
		final TextView networkText = (TextView) mNoNetView.findViewById(R.id.alert_network_text);
		if (!Utils.isNetConnectNoMsg(mContext)) {
			mNoNetView.setVisibility(View.VISIBLE);
			mNetSettingBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The same button either hides the alert, when its text is the refreshing
					// label, or opens system settings and flags a reload for onResume().
					if (mNetSettingBtn.getText().equals(
							getResources().getString(
									R.string.alert_network_refreshing_btn_text))) {
						if (mNoNetView.getVisibility() == View.VISIBLE) {
							mNoNetView.setVisibility(View.GONE);
						}
					}else{
						// The Runnable is run directly with run(), so the settings launch happens
						// synchronously on the click thread.
						new Runnable(){
							@Override
							public void run() {
								Utils.startSettings(mContext);
								mIsNeedRefresh =true;
							}
						}.run();
					}
				}
			});
			return true;
		} else {
			mNoNetView.setVisibility(View.GONE);
		}
		return false;
	}

	private void noticePrompt(final IOnAdItemClickListener onAdItemClickListener){
		if (noticeDialog == null) {
			noticeDialog = new CommonDialog();
		}
		noticeDialog.makeDialog(this, this, getString(R.string.task_confirm_exit_title),
				getString(R.string.task_confirm_exit_message));
		noticeDialog.setEnterButton(
				getString(R.string.dialog_sure_bt), new CommonDialog.CommonDialogEnterListener(){

					@Override
					public void onClick(View v) {
						if (noticeDialog != null) {
							noticeDialog.dismiss();
						}
						// Cancels every download before running the caller's action, so the action
						// (going back or finishing) happens with nothing left in progress.
						mGoldMallDownloadManager.cancelAll();
						onAdItemClickListener.onClick();
					}
				});
		noticeDialog.setCancelButton(getString(R.string.cancel),new CommonDialog.CommonDialogCancelListener(){

			@Override
			public void onClick(View v) {
				if (noticeDialog != null) {
					noticeDialog.dismiss();
				}
			}
		});
	}


	@Override
	public void onBackPressed() {
		// Back first walks the WebView history and closes the activity only when there is no page
		// to return to.
		if (mWebView != null && mWebView.canGoBack()) {
			if (mGoldMallDownloadManager.hasDownloading()){
				noticePrompt(new IOnAdItemClickListener() {
					@Override
					public void onClick() {
						mWebView.goBack();
					}
				});
			}else{
				mWebView.goBack();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// The prompt's callback calls finish() again, which re-checks hasDownloading() after
		// cancelAll() has run instead of calling super.finish() directly.
		if (mGoldMallDownloadManager.hasDownloading()){
			noticePrompt(new IOnAdItemClickListener() {
				@Override
				public void onClick() {
					GoldMallActivity.this.finish();
				}
			});
		}else{
			super.finish();
		}
	}

	class GoldMallJavaScriptInterface {
		public static final int JS_REQUEST_CODE =369 ;
		private Context context;
		

		public GoldMallJavaScriptInterface(Context context) {
			this.context=context;
		}
		
		@JavascriptInterface
		public String getInformation(){
			// Milliseconds are divided down to whole seconds, e.g. 1234567 ms gives a timestamp of
			// 1234.
			Long tsLong = System.currentTimeMillis() / 1000;
			JSONObject jsonObject;
			String uuid,uid;
			String result="";
			try {
				uuid = Utils.getUUID(mContext);
				uid = Utils.getUID();
				jsonObject=new JSONObject();
				jsonObject.put("uuid", uuid);
				jsonObject.put("uid", uid);
				jsonObject.put("v", KCommand.GetVersionName(mContext));
				jsonObject.put("sv","android"+Build.VERSION.RELEASE);
				jsonObject.put("client", String.valueOf(1));
				jsonObject.put("timestamp", String.valueOf(tsLong.intValue()));
				jsonObject.put("isBindTelephone",Utils.isBound(mContext));
				jsonObject.put("token",Utils.getUserToken());
				result=jsonObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On any exception while building the JSON, the page receives an empty string rather
			// than a partial object.
			return result;
		}

		@JavascriptInterface
		public boolean startDownload(final String url){
			// Offline always returns false with no callback. On Wi-Fi the manager's result is
			// returned at once. On mobile data it returns false immediately, and the real answer
			// arrives later through startDownloadCallback(true/false) after the user picks a
			// dialog button.
			if (Utils.isNetConnect(mContext)) {
				boolean isWifiConnected = Utils.isWifiConnected(mContext);
				if (isWifiConnected) {
					return mGoldMallDownloadManager.startDownload(url);
				} else {
					noticeDownloadPrompt(new CommonDialog.CommonDialogEnterListener() {
						@Override
						public void onClick(View v) {
							if (noticeDialog!=null){
								noticeDialog.dismiss();
							}
							mGoldMallDownloadManager.startDownload(url);
							// Dialog listeners run on the UI thread, but loadUrl is wrapped anyway
							// so the callback always reaches the WebView on the UI thread.
							runOnUiThread(new Runnable(){
								@Override
								public void run() {
									mWebView.loadUrl("javascript:startDownloadCallback(true)");
								}

							});
						}
					}, new CommonDialog.CommonDialogCancelListener() {
						@Override
						public void onClick(View v) {
							if (noticeDialog!=null){
								noticeDialog.dismiss();
							}
							runOnUiThread(new Runnable(){
								@Override
								public void run() {
									mWebView.loadUrl("javascript:startDownloadCallback(false)");
								}

							});
						}
					});
				}
			}
			return false;
		}

		@JavascriptInterface
		public boolean cancelDownload(String url){
			return mGoldMallDownloadManager.cancelDownload(url);
		}
		
		@JavascriptInterface
		public String getDownloadProgress(String... url) {
			int[] downloadProgress = mGoldMallDownloadManager.getDownloadProgress(url);
			JSONArray jSONArray=new JSONArray();
			for(int i :downloadProgress){
				jSONArray.put(i);
			}
			return jSONArray.toString();
		}

		@JavascriptInterface
		public String getDownloadSize(String... url) {
			long[] downloadSize =mGoldMallDownloadManager.getDownloadSize(url);
			JSONArray jSONArray=new JSONArray();
			for(long i:downloadSize){
				jSONArray.put(i);
			}
			return jSONArray.toString();
		}

		@JavascriptInterface
		public String checkDownloadStatus(String... url) {
			int[] checkDownloadStatus = mGoldMallDownloadManager.checkDownloadStatus(url);
			JSONArray jSONArray=new JSONArray();
			for(int i:checkDownloadStatus){
				jSONArray.put(i);
			}
			return jSONArray.toString();
		}

		@JavascriptInterface
		public String isApkInstalled(String... packages){
			JSONArray jSONArray=new JSONArray();
			// Results keep the order of the given package names, one boolean per name.
			for(String packagename:packages){
				boolean apkInstalled = Utils.isApkInstalled(packagename);
				jSONArray.put(apkInstalled);
			}
			return jSONArray.toString();
		}

		@JavascriptInterface
		public boolean openApk(String packageName){
			// A null launch intent means the package is not installed or has no launcher activity,
			// reported to the page as false.
			Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent!= null) {
				mContext.startActivity(intent);
				return true;
			}else{
				return false;
			}
		}

		@JavascriptInterface
		public void setActivityTitle(final String title, String leftTitle, final String bgColor, final String rightTitle, String rightUrl) {
			// Bridge calls are not guaranteed to arrive on the UI thread, so all title-bar changes
			// are posted there.
			runOnUiThread(new Runnable(){

				@Override
				public void run() {
					setTitle(title);

					if (!TextUtils.isEmpty(bgColor)) {
						// Color.parseColor throws IllegalArgumentException on an unrecognised
						// string, which is caught so a bad colour just leaves the background
						// unchanged.
						try {
							mTitleBarBg.setBackgroundColor(Color.parseColor(bgColor));
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}

					// An empty rightTitle hides the right button. Otherwise it is shown and its
					// click is forwarded to the page, replacing the rules-page handler set in
					// onCreate().
					if(!TextUtils.isEmpty(rightTitle)) {
						mRightButton.setText(rightTitle);
						mRightButton.setVisibility(View.VISIBLE);
						mRightButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mWebView.loadUrl("javascript:onRightButtonClick()");
							}
						});
					}else{
						mRightButton.setVisibility(View.GONE);
					}
				}});
		}

		@JavascriptInterface
		public void copyText(String text) {
			Utils.setClipboard(mClipboardManager, text, mContext);
		}

		@JavascriptInterface
		public void bindTelephone(){
			// Drops any previous receiver first so repeated calls never leave two registered, each
			// of which would fire the callback.
			unregisterBindReceiver();
            mBindTelephoneReceiver = new BindTelephoneReceiver();
			Intent intent =new Intent(mContext, BindingTelephoneActivity.class);
			IntentFilter intentFilter = new IntentFilter("web_bind_telephone");
			registerLocalBroadcast(mBindTelephoneReceiver, intentFilter);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void startNewActivity(String url) {
			// Opens a fresh instance of this activity. Its onCreate() loads the given URL with the
			// colour parameter appended.
			Intent intent =new Intent(mContext, GoldMallActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public boolean isLogin() {
			return BaseUtils.isLogin(KApp.getApplication());
		}
		
		@JavascriptInterface
		public void login(){
			// Re-registers a one-shot "fresh" receiver so loginCallback(true) fires once after the
			// login screen broadcasts.
			unregisterLoginReceiver();
			IntentFilter intentFilter = new IntentFilter("fresh");
			mReceiver=new LoginReceiver();
			registerLocalBroadcast(mReceiver, intentFilter);
			Intent intent =new Intent(mContext, Login.class);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void openTaobaoUrl(String url){
			Utils.jumpToTaobao(mContext, url);
		}

		@JavascriptInterface
		public boolean installApk(String name_url, String packageName) {
			// Locates the downloaded file by the MD5-based name generated from the same URL
			// string, under Const.APK_DIRECTORY. If no such file exists, it returns false without
			// starting an install.
			Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
			String fileName = md5FileNameGenerator.generate(name_url);
			File externalCacheDir = new File(Const.APK_DIRECTORY,fileName);
			if (externalCacheDir.exists()){
				Utils.installApk(externalCacheDir);
				// Stored with the "package:" prefix because that is the form getDataString()
				// returns in MyInstalledReceiver.
				mHashSet.add("package:"+packageName);
				return true;
			}
			return false;
		}

		@JavascriptInterface
		public void urlJump(int type, String url, String arg1) {
			Utils.urlJump(mContext, type, url, arg1, -100L);
		}

		@JavascriptInterface
		public void startRegisterMission(String url, String... final_url1) {
			// The final URLs are passed through as a String array extra, and completion is
			// reported by the "REGISTER_MISSION_COMPLETE" broadcast.
			unregisterMissionCompleteReceiver();
			IntentFilter intentFilter = new IntentFilter("REGISTER_MISSION_COMPLETE");
			mMissionCompleteReceiver = new MissionCompleteReceiver();
			registerLocalBroadcast(mMissionCompleteReceiver, intentFilter);
			Intent intent = new Intent(mContext, RegisterMissionActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("final_url" ,final_url1);
			startActivity(intent);
		}

		@JavascriptInterface
		public void showToast(String text){
			KToast.show(mContext, text);
		}
	}

	class GoodsDetailJavascriptInterface{
		@JavascriptInterface
		public String goodsDetailPage(String con_url) {
            // The string returned to the page is the theme accent as "#RRGGBB", not a value in the
            // same form as this fallback.
            if (mContext == null) {
                return "0xFFFFFF";
            }
            int accentResId = ThemeUtil.getThemeResourceId(mContext, mContext.getTheme(), R.color.color_11);
            // Masking with 0xFFFFFF drops the alpha byte, so a colour int of 0xFF112233 formats as
            // "#112233".
            String colorHex = String.format("#%06X", 0xFFFFFF & getResources().getColor(accentResId));

			Intent intent = new Intent(mContext, ScoreMallDetailActivity.class);
			intent.putExtra("content", "goodsDetail");
			intent.putExtra("con_url", con_url);
			startActivity(intent);
            return colorHex;
		}
	}

	class MissionCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Each receiver handles only its own action, reports success to the page once, and
			// then unregisters itself, so a later flow must register a new receiver.
			if(action.equals("REGISTER_MISSION_COMPLETE")){
				mWebView.loadUrl("javascript:startRegisterMissionCallback(true)");
				unregisterMissionCompleteReceiver();
			}
		}
	}

	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("fresh")){
				mWebView.loadUrl("javascript:loginCallback(true)");
				unregisterLoginReceiver();
			}
		}
	}

	class BindTelephoneReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("web_bind_telephone")) {
				mWebView.loadUrl("javascript:bindTelephoneCallback(true)");
				unregisterBindReceiver();
			}
		}
	}

	public class MyInstalledReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				String packageName = intent.getDataString();
				// Only installs started by installApk() are reported; the entry is removed so a
				// reinstall of the same package is not reported twice.
				if (mHashSet.contains(packageName)){
					mWebView.loadUrl("javascript:installApkCallback(true)");
					mHashSet.remove(packageName);
				}
			}
		}
	}
}
