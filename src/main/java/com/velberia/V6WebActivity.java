package com.velberia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.comui.MyWebChromeClient;
import com.velberia.data.NewAppForHandBean;
import com.velberia.interfaces.ICustomMethod;
import com.velberia.interfaces.IOnProgressChanged;
import com.velberia.interfaces.IOnReceivedTitle;
import com.velberia.net.DownLoadingFileForHand;
import com.velberia.util.BASE64;
import com.velberia.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.Random;

public class V6WebActivity extends Activity {
	private WebView webView;
	private TextView tvTitle;
	private ImageButton ivBack;
	private ImageButton ivGo;
	private ImageButton ivRefresh;
	/**
	 * Starts as the intent extra and gains query tags; onWebViewURLClicked may replace it with a
	 * decoded return= target.
	 */
	private String url="";
	/**
	 * Host of the first url; refresh adds the ck token only to urls on this host.
	 */
	private String homeHost;
	private ProgressBar bar;
	private MyWebChromeClient webChromeClient;
	private Button btnBack;
	/**
	 * Set once a reg or login link is caught, so refresh knows to add the uuid and from tags to
	 * the replaced url.
	 */
	private boolean isAddUrl=false;
	private static final int LOGIN_CODE=7001;
	private static final int SIGN_CODE=7002;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v6web);
		// Needs an extras bundle holding a "url" string; without extras, getExtras returns null
		// and this line throws.
		url=this.getIntent().getExtras().getString("url");
		homeHost=Uri.parse(url).getHost();
		ivGo = (ImageButton)findViewById(R.id.web_right);
		ivGo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				webView.goForward();
				
			}});
		ivBack = (ImageButton)findViewById(R.id.web_left);
		ivBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				webView.goBack();
				
			}});
		ivRefresh = (ImageButton)findViewById(R.id.web_refresh);
		ivRefresh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				webView.reload();
				
			}});		
		webView=(WebView) this.findViewById(R.id.web1);	
		webChromeClient=new MyWebChromeClient();		
		webView.setWebChromeClient(webChromeClient);		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		
		final KApp app=(KApp)this.getApplicationContext();
		View view=this.findViewById(R.id.sa_head);
		view.setBackgroundColor(app.colorFactory.getColor());
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				
				// Both hooks sync the back and forward buttons with the WebView history after
				// navigation.
				validateWebButton();
				super.onPageFinished(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				validateWebButton();
				// Returning true stops the WebView from loading the link itself.
				return onWebViewURLClicked(url);
			}
			
});
		webView.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				DownLoadingFileForHand dlf=new DownLoadingFileForHand(V6WebActivity.this);
				NewAppForHandBean bean=new NewAppForHandBean();
				// Random int, possibly negative, used as a string id for this download.
				bean.setHand_id(new Random().nextInt()+"");
				// For example ".../files/app.apk" gives "app.apk"; with no slash, lastIndexOf
				// gives -1 and the whole url is kept.
				bean.setHand_name(url.substring(url.lastIndexOf("/")+1));				
				// No-op callback, set because the bean carries one.
				ICustomMethod customMethod=new ICustomMethod() {		
					@Override
					public void customMethod() {
					}
				};
				bean.setiCustomMethod(customMethod);
				dlf.downloadTheFile(url, bean);
			}
		});
		IOnProgressChanged progressChanged=new IOnProgressChanged() {			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Values above 100 are clamped to 100, and the bar hides once loading reaches 100.
				if(newProgress<=100){
					bar.setProgress(newProgress);
				}else{
					bar.setProgress(100);
				}
				if(newProgress>=100){
					bar.setVisibility(View.GONE);
				}else{
					bar.setVisibility(View.VISIBLE);
				}
			}
		};	
		IOnReceivedTitle receivedTitle=new IOnReceivedTitle() {			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				tvTitle.setText(title);
				tvTitle.requestFocus();				
			}
		};		
		// The listeners refer to bar and tvTitle before they are looked up below; that works
		// because the first load is loadUrl at the end of onCreate.
		webChromeClient.setOnProgressChanged(progressChanged);
		webChromeClient.setOnReceivedTitle(receivedTitle);
		bar=(ProgressBar) this.findViewById(R.id.web_progress);
		tvTitle=(TextView) this.findViewById(R.id.web_title);
		btnBack=(Button) this.findViewById(R.id.web_back);
		btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				V6WebActivity.this.finish();
				
			}});
		String ckString = Utils.getString(this,
				"ck", "").trim();
		String macString = Utils.getUUID(this);
		String nameString = Utils.getString(this,
				"v6_name", "");
		BASE64.decryptBASE64(Utils.getString(
				this, "v6_psw", "")).trim();
		nameString=BASE64.decryptBASE64(nameString).trim();
		String from="android";
		int position=url.indexOf("?");
		if(position>0){
			url+="&uuid="+macString+"&from="+from;
		}else{		
		url+="?uuid="+macString+"&from="+from;
		}
		// The token is added only when both the stored ck and the decoded name are non-empty.
		if(ckString.length()>0&&nameString.length()>0){
			url+="&ck="+ckString;
		}

		webView.loadUrl(url);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen rather than stepping back in web history; history is left to the
		// toolbar arrows.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			finish();
			return true;
		}else
		return super.onKeyDown(keyCode, event);
	}
	private boolean onWebViewURLClicked(String url) {
		
		// Matched with indexOf, so the scheme text can appear anywhere in the link.
		if (url.indexOf("reg://wap.dict.example") > -1) {
			Intent intent = new Intent(V6WebActivity.this, V6Sign.class);			
			startActivityForResult(intent, SIGN_CODE);
			if (url.indexOf("reg://wap.dict.example?return=") > -1) {
				// skip the scheme prefix plus "?return=" (8 chars)
				url = url.substring("reg://wap.dict.example".length() + 8);
				url = URLDecoder.decode(url);
				this.url=url;
				Log.e("weblog", "return url is "+url);
			}
			// The page is not loaded now; it reloads only after the opened screen returns
			// RESULT_OK.
			isAddUrl=true;
			return true;
		} else if (url.indexOf("login://wap.dict.example") > -1) {		
			Intent intent = new Intent(V6WebActivity.this, Login.class);
			// Login is started with the same request code as sign-up, and onActivityResult handles
			// both codes the same way.
			startActivityForResult(intent, SIGN_CODE);
			if (url.indexOf("login://wap.dict.example?return=") > -1) {
				// skip the scheme prefix plus "?return=" (8 chars)
				url = url.substring("login://wap.dict.example".length() + 8);
				url = URLDecoder.decode(url);
				this.url=url;
				Log.e("weblog", "return url is "+url);
			}
			isAddUrl=true;
			return true;
		}		
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave the current page as it is.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case LOGIN_CODE:
			case SIGN_CODE:
				refresh();
				break;
		}
		}
		
	}
	private void refresh(){
	 	// Adds the tags to the stored return target with the same "?" or "&" rule as onCreate.
	 	if(isAddUrl){
	 		String macString = Utils.getUUID(this);
	 		String from="android";
	 		int position=url.indexOf("?");
	 		if(position>0){
	 			url+="&uuid="+macString+"&from="+from;
	 		}else{		
	 		url+="?uuid="+macString+"&from="+from;
	 		}
	 	}
	 	String ck = Utils.getString(this,
				"ck", "").trim();
	 	Log.e("weblog", "refresh url is "+url);
	 	// The ck token goes only to the home host; a return target on another host is loaded
	 	// without it.
	 	if(isHomeHost(url)){
	 		url=url+"&ck="+ck;
	 	}
		webView.loadUrl(url);
	}
	private boolean isHomeHost(String target){
		// A url with no parseable host gives null and counts as not home; hosts are compared
		// ignoring case.
		String host=Uri.parse(target).getHost();
		return host!=null&&host.equalsIgnoreCase(homeHost);
	}
	/**
	 * Enables each arrow only when the WebView has history in that direction.
	 */
	private void validateWebButton(){		
		if(webView.canGoBack()){
			ivBack.setEnabled(true);
		}else{
			ivBack.setEnabled(false);
		}
		if(webView.canGoForward()){
			ivGo.setEnabled(true);
		}else{
			ivGo.setEnabled(false);			
		}
		
	}
 @Override
protected void onResume() {
	super.onResume();
	// Reports the screen's resume and pause to Umeng analytics so the session is tracked.
	MobclickAgent.onResume(this);
}
@Override
protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
}
	
}
