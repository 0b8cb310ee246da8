/*
 * Shows the page that follows an e-book purchase. onCreate binds the views and calls requestData,
 * which sends a signed GET carrying the good type and id from the intent. The response is handled
 * on the main thread and fills in the product name, the contact line, an optional coin reward, a
 * bookshelf link and, for users below VIP status 1, an upgrade offer. A request error or parse
 * failure shows a network banner instead. The banner's button either retries or opens system
 * settings, and onResume also retries once the network is back while the banner is visible. finish
 * only proceeds while canFinish is true.
 */
package com.velberia;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class EbookBuySuccessActivity extends BaseActivity implements OnClickListener{

	/**
	 * Created with no looper argument while the activity is constructed, so it binds to the main
	 * thread and the runnables posted to it may touch views.
	 */
	private Handler mhandle = new Handler();
	
	private RelativeLayout yd_alert_network;
	private TextView goodName;
	private TextView bookShelf;
	private Button mNetSettingBtn;
	private TextView mNoNetTextView;
	private TextView contactName;
	private TextView contactNum;
	private TextView copyButton;
	private RelativeLayout bookSortProgressbar;
	private RelativeLayout contantLL;
	public boolean canFinish =true;

	private TextView buyButton,updatePrice,vipPrice,vipDes;
	private TextView coinText;
	private LinearLayout vipBuyLl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_buy_success_layout);
		Utils.clearActivityAnimation(this);
		initView();
		requestData();
	}
	
	private void initView() {
		yd_alert_network = (RelativeLayout)findViewById(R.id.yd_alert_network);
		mNetSettingBtn = (Button)yd_alert_network.findViewById(R.id.alert_network_btn);
		mNoNetTextView = (TextView)yd_alert_network.findViewById(R.id.alert_network_text);
		mNetSettingBtn.setOnClickListener(this);
		bookSortProgressbar = (RelativeLayout) findViewById(R.id.book_sort_progressbar);
		contantLL = (RelativeLayout) findViewById(R.id.contantLL);
		goodName = (TextView) findViewById(R.id.goodName);
		bookShelf = (TextView) findViewById(R.id.bookShelf);
		contactName = (TextView) findViewById(R.id.contact_name);
		contactNum = (TextView) findViewById(R.id.contact_num);
		copyButton = (TextView) findViewById(R.id.copy_text);
		copyButton.setOnClickListener(this);
		
		vipBuyLl = (LinearLayout) findViewById(R.id.vipBuyLl);
		updatePrice = (TextView) findViewById(R.id.updatePrice);
		vipPrice = (TextView) findViewById(R.id.vipPrice);
		vipDes = (TextView) findViewById(R.id.updateText);
		buyButton = (TextView) findViewById(R.id.buyButton);
		coinText = (TextView) findViewById(R.id.coinText);
		
		setTitle("返回");
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.alert_network_btn:
			// The button label set by showViewForGetConentFailed decides the action: the refresh
			// label means a network exists, so the request is retried; any other label opens
			// settings.
			if (mNetSettingBtn.getText().equals(getResources().getString(R.string.alert_network_refreshing_btn_text))){
				if(yd_alert_network.getVisibility() == View.VISIBLE){
					yd_alert_network.setVisibility(View.GONE);
					bookSortProgressbar.setVisibility(View.VISIBLE);
					requestData();
				}
			}else{
				// run() is called directly, so this executes at once on the current thread, the
				// same as calling startSettings inline.
				new Runnable(){
					public void run(){
						Utils.startSettings(getApplicationContext());
					}
				}.run();
			}
			break;
		case R.id.copy_text:
			ClipboardManager c = Utils.getClipboard(getApplicationContext());
			c.setText(contactNum.getText());
			// onResponse stores the contact name with a trailing full-width colon, and splitting
			// on it recovers the bare name, e.g. "客服：" gives "客服".
			KToast.show(getApplicationContext(), getString(R.string.weixin_copy_toast,contactName.getText().toString().split("：")[0]));
			// The server-supplied button label picks the app to open: text containing 微信 opens
			// WeChat, qq or QQ opens QQ, and anything else only copies.
			if (copyButton.getText().toString().contains("微信")) {
				Utils.openWeiXin(this);
			}else if (copyButton.getText().toString().contains("qq") || copyButton.getText().toString().contains("QQ")) {
				Utils.openQQ(this);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		// Reloads only when the banner is showing (the last load failed) and a network is present,
		// so a page that loaded successfully is not fetched again.
		if(Utils.isNetConnectNoMsg(getApplicationContext())&&yd_alert_network.getVisibility() == View.VISIBLE){			
				yd_alert_network.setVisibility(View.GONE);
				bookSortProgressbar.setVisibility(View.VISIBLE);
				requestData();
		}
		super.onResume();
	}
	
	private void showViewForGetConentFailed() {
		if(yd_alert_network!=null)
			yd_alert_network.setVisibility(View.VISIBLE);
		if (contantLL != null) {
			contantLL.setVisibility(View.GONE);
		}
		if(bookSortProgressbar!=null){
			bookSortProgressbar.setVisibility(View.GONE);
		}
		// The label texts chosen here are what onClick later compares against.
		if(Utils.isNetConnectNoMsg(getApplicationContext())){
			mNoNetTextView.setText(R.string.yd_no_data_refresh);
			mNetSettingBtn.setText(R.string.alert_network_refreshing_btn_text);
		}else{
			mNoNetTextView.setText(R.string.alert_network_checksetting_text);
			mNetSettingBtn.setText(R.string.alert_network_checksetting_btn_text);
		}
	}
	

	private void requestData() {
		LinkedHashMap<String, String> params = Utils.get100006CommonParams(getApplicationContext(), "vip", "buy_book_vip_info");
		// Missing intent extras are sent as "-1".
		params.put("good_type",getIntent().getIntExtra("type", -1)+"");
		params.put("good_id",getIntent().getIntExtra("id", -1)+"");
		Utils.append10006Signature(params);
		String url = UrlConst.MY_URL + "/vip/index.php";
		OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
			
			@Override
			public void onError(Call call, Exception e, int id) {
				e.printStackTrace();
				// Runs from the network callback, so the failure banner is shown from here.
				canFinish = true;
				showViewForGetConentFailed();
			}
			
			@Override
			public void onResponse(final String response) {
				try {
					// The JSON parsing and all view updates run in the posted task, so a parse
					// failure is caught inside it, which then shows the failure banner.
					mhandle.post(new Runnable() {
						
						@Override
						public void run() {
							JSONObject json,messageObject;
							try {
								json = new JSONObject(response);
								// getJSONObject throws when "message" is missing, which drops to
								// the catch below and shows the failure banner; the other fields
								// use opt* calls and fall back to empty or zero values.
								messageObject = json.getJSONObject("message");
								goodName.setText(json.optString("good_name"));
								
								contantLL.setVisibility(View.VISIBLE);
								bookSortProgressbar.setVisibility(View.GONE);
								contactName.setText(messageObject.optString("contact_name")+"：");
								contactNum.setText(messageObject.optString("contact_num"));
								copyButton.setText(messageObject.optString("click"));
								
								// A missing or zero return_coin hides the whole coin row.
								if(json.optInt("return_coin")!=0){
									coinText.setText(getString(R.string.return_coin, json.optInt("return_coin")+""));
									findViewById(R.id.coinLl).setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											startActivity(new Intent(EbookBuySuccessActivity.this, GoldMallActivity.class));
										}
									});
								}else{
									findViewById(R.id.coinLl).setVisibility(View.GONE);
								}
								
								ForegroundColorSpan colorSpan_2 = new ForegroundColorSpan(ThemeUtil.getThemeColor(EbookBuySuccessActivity.this, R.color.color_3));
								
								String join = messageObject.optString("join");
								String jumpText = messageObject.optString("jump_text");
								// The two spaces separate the parts, which is why the clickable
								// span starts at join.length()+2; e.g. a 5-char join and a 3-char
								// jump text give colour on 0–5 and the link on 7–10.
								SpannableStringBuilder styledText = new SpannableStringBuilder(join+"  "+jumpText);
								styledText.setSpan(colorSpan_2, 0, join.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								if(!Utils.isNull2(messageObject.optString("jump_url"))){
									bookShelf.setHighlightColor(getResources().getColor(R.color.transparent));
									// ClickableSpan only receives taps when LinkMovementMethod is
									// set; the transparent highlight hides the press background.
									bookShelf.setMovementMethod(LinkMovementMethod.getInstance());
									styledText.setSpan(new ClickableSpan(){
										@Override
										public void onClick(View view) {
											Utils.startTransaction(EbookBuySuccessActivity.this, messageObject.optString("jump_url"));
											finish();
										}
										public void updateDrawState(android.text.TextPaint ds) {  
											ds.setColor(ThemeUtil.getThemeColor(EbookBuySuccessActivity.this, R.color.color_11));
										}
									} ,join.length()+2, join.length()+2+jumpText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
								}
								
								bookShelf.setText(styledText);
								
								
								
								// Without vip_stat, or with a value of 1 or more, the upgrade
								// block keeps its layout visibility.
								if(json.has("vip_stat")){
									if(json.optInt("vip_stat")<1){
										
										// optJSONObject returns null when the key is absent; the
										// calls on it below then throw and land in the catch,
										// which shows the failure banner.
										final JSONObject bottomMsgObject = json.optJSONObject("bottom_msg");
										final JSONObject payInfoObject = json.optJSONObject("pay_info");
										vipBuyLl.setVisibility(View.VISIBLE);
										
										updatePrice.setText("¥"+json.optDouble("upgrade_vip_price"));
										vipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
										vipPrice.setText("原价¥"+json.optDouble("vip_price"));
										vipDes.setText(bottomMsgObject.optString("content"));
										buyButton.setText(bottomMsgObject.optString("click"));
										
										
										vipBuyLl.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												// The price is sent as the string form of the
												// double, e.g. 9.9 becomes "9.9"; the click is
												// counted in preferences before the page closes.
												Utils.startPay(EbookBuySuccessActivity.this,payInfoObject.optString("subject"), payInfoObject.optString("subject"), json.optDouble("upgrade_vip_price")+"", "",payInfoObject.optString("good_id") , payInfoObject.optString("body"), payInfoObject.optInt("good_type"));
												Utils.addIntegerTimes(EbookBuySuccessActivity.this, "book_buysuccess_coupon_click", 1);
												finish();
											}
										});
										
									}
								}
								
								
								
							} catch (Exception e) {
								e.printStackTrace();
								showViewForGetConentFailed();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					showViewForGetConentFailed();
				}finally{
					// Runs as soon as the task is posted, before the posted runnable parses the
					// response.
					canFinish =true;
				}
			}
		});
	}
	
	
	
	/**
	 * Every exit route, including the link and pay clicks above, goes through this check.
	 */
	public void finish() {
		if(canFinish)
			super.finish();
	}
	
}
