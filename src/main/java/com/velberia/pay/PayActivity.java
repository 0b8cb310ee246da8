/*
 * Shows a payment sheet for one purchasable good, works out the price after the VIP price, coupon
 * and scholarship deductions, and starts a WeChat or Alipay payment for that amount. onCreate
 * reads the good from intent extras, then loadCouponData asks the server for the best coupon and
 * scholarship; its reply reaches updateCoupon through mHandler, which computes finalMoney and
 * enables the pay button. Tapping pay runs payUseWeixin or payUseAlipay on a worker thread, where
 * checkInfo posts a signed order request, checks the MD5 signature of the reply and stores the
 * order details that the SDK call then uses. The price, coupon, scholarship and order fields are
 * shared between the UI thread, network callbacks and these worker threads, and a delayed
 * MSG_TIMEOUT closes the sheet unless a handler message or onPause cancels it first. A local
 * purchase-result broadcast finishes the activity.
 */
package com.velberia.pay;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.pay.Alipay;
import com.alipay.pay.PayInfo;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.BuyPathManager;
import com.velberia.util.KCommand;
import com.velberia.util.PayManager;
import com.velberia.util.PayUtils;
import com.velberia.util.RealTimeStatistics;
import com.velberia.util.Utils;
import com.velberia.util.WechatMd5;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.Call;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@Deprecated
public class PayActivity extends BaseActivity {

    private static final String TAG = "PayActivity";

    /**
     * Message codes handled by mHandler. Before its switch, handleMessage cancels any pending
     * MSG_TIMEOUT and hides the progress UI, so any of these messages also ends the current wait.
     */
    private static final int MSG_UPDATE_COUPON = 1;
    private static final int MSG_ENABLE_PAY = 2;
    private static final int MSG_TIMEOUT = 3;
    private static final int MSG_BOOK_BOUGHT = 4;
    private static final int MSG_SERVICE_ERROR = 5;
    private static final int MSG_CLIENT_EXCEPTION = 6;
    private static final int MSG_DISMISS_DIALOG = 7;
    /**
     * Request code for the coupon picker started from the coupon row; onActivityResult acts only
     * on results carrying this code.
     */
    public static final int START_COUPON_FRAGMENT = 101;
    /**
     * Delay used by showProgressDialog before MSG_TIMEOUT fires; payUseWeixin schedules the same
     * 10000 ms delay with a literal value.
     */
    private final int TIMEOUT_MILLISECONDS = 10000;
    private String goodsName;// 产品名称
    private String goodsDes;// 产品描述

	/**
	 * Starts as the intent price and may be replaced by the VIP price in getIntentParams.
	 * Discounts are subtracted from it, and it is sent as total_fee to the coupon and scholarship
	 * requests.
	 */
	private String goodsPrice;// 产品价格
	private String vipGoodPrice;// 会员价格
	/**
	 * Keeps the intent price as received, before any VIP substitution; updateCoupon parses it next
	 * to finalMoney.
	 */
	private String rawGoodPrice;
	private String priceName; // 产品价格标签
	/**
	 * Amount actually charged and sent to checkInfo. It equals goodsPrice until updateCoupon
	 * rewrites it as a two-decimal string, or as "0.0" when the discounts cover the whole price.
	 */
	private String finalMoney;
	private String body;
	private String goodId;// 产品ID

    private String goodType;// 产品类型

	public ProgressBar progressBar;
	private ProgressDialog mProgress;
	private Context mContext;
    RelativeLayout payLayout;
    View payTypeLayout;
    View couponLayout;
	private TextView mPayTypeTv;
	private ImageView weixinSelectIv, zhifubaoSelectIv;
	private View weixinPayLayout, zhifubaoPayLayout;
	private TextView mRawPriceTv;

	private TextView discountTv, schorarshipTv, schorarshipMessageTv;
	private TextView mRealPayTv;
	private TextView mPayButton;

    private TextView payTitleTv;
    private TextView payPriceTitleTv;
    private TextView payCouponTitleTv;
    private TextView payPayTypeTitleTv;
    private ImageView mCloseIv;
    private ImageView payCouponIv;

    private ImageView paytypeCloseIv;
    private TextView paytypeTitleTv;
    private TextView paytypeWeixinTitleTv;
    private TextView paytypeZhifubaoTitleTv;

    private int screenWidth;

    /**
     * Result codes returned by checkInfo and compared with == in both pay methods; the values must
     * stay distinct.
     */
    private int SIGN_SUCCESS = 1;
    private int SIGN_FAILED = 0;
    private int BOOK_PAIED = 2;
    private int PAY_LOW = 3;
    private int PAY_MONEY_WRONG = 4;
	/**
	 * Best coupon and scholarship as reported by the server, filled by loadCouponData. The
	 * scholarship pair is later replaced by getScholarshipByCoupon. A maxCouponMoney of zero or
	 * less blocks the coupon picker.
	 */
	private float maxCouponMoney = 0.00f;
	private float maxScholarshipMoney = 0.00f;
	private int maxcouponId = 0;
    private int maxScholarshipId = 0;
    /**
     * Shown through R.string.scholarship_message when not empty; an empty value hides the message
     * view.
     */
    private String scholarshipRate = "";
	/**
	 * -1 means the user has not chosen a coupon. loadCouponData replaces any value of 0 or less
	 * with the server's best coupon id, and checkInfo sends a negative id as 0.
	 */
	private int selectedCouponId = -1;
	/**
	 * Money of the chosen coupon; updateCoupon reads it instead of maxCouponMoney whenever
	 * selectedCouponId is 0 or more.
	 */
	private float selectedCouponMoney = -0.1f;
	/**
	 * Alipay order number. With notityUrl and sign4AlipayClient it is written by checkInfo on a
	 * verified Alipay reply and stays "" until then; payUseAlipay treats an empty notityUrl as a
	 * failed order.
	 */
	private String goodNum = "";// 第三方商品订单号
	private String notityUrl = "";
	private String sign4AlipayClient = "";// 签名
	/**
	 * Filled by checkInfo on a verified WeChat reply; payUseWeixin refuses to pay while it is
	 * empty.
	 */
	private String prepayId = "";// 微信订单号

	/**
	 * Single request object that genPayReq overwrites on each WeChat payment before it is sent.
	 */
	private PayReq req = new PayReq();
	/**
	 * Text log of the signing input and result; genAppSign and genPayReq only append to it.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Persisted under "PAYMENT_PAYTYPE" whenever the user picks a method, and restored from there
	 * in init.
	 */
	private int payType = 0;// 0:微信 1:支付宝

    /**
     * Applies the window animation style again on each resume, in addition to the setting made in
     * onCreate.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.activityAnimationForExamA;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

        Utils.setCurrentThemeTransparent(this);
        Utils.clearActivityAnimation(this);
        // The window animation is set after Utils.clearActivityAnimation so that this style is the
        // one left in place.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.activityAnimationForExamA;
        getWindow().setAttributes(lp);


        setContentView(R.layout.pay_activity_layout);
        // Used as the off-screen translationX that the pay-type panel slides in from and back out
        // to.
        screenWidth = KApp.getApplication().getWindowWidth();
		setSwipeBackEnable(false);

        payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
        payTypeLayout = findViewById(R.id.paytype_layout);
        couponLayout = findViewById(R.id.coupon_layout);
		mRawPriceTv = (TextView) findViewById(R.id.raw_price_tv);

        payTitleTv = (TextView) findViewById(R.id.pay_title_tv);
        payPriceTitleTv = (TextView) findViewById(R.id.pay_price_title_tv);
        payCouponTitleTv = (TextView) findViewById(R.id.pay_coupon_title_tv);
        payPayTypeTitleTv = (TextView) findViewById(R.id.pay_paytype_title_tv);

        mPayTypeTv = (TextView) findViewById(R.id.paytype_tv);
        mRealPayTv = (TextView) findViewById(R.id.real_pay_tv);
        discountTv = (TextView) findViewById(R.id.pay_coupon_tv);
        schorarshipTv = (TextView) findViewById(R.id.raw_scholarship_tv);
        schorarshipMessageTv = (TextView) findViewById(R.id.scholarship_message);

        paytypeTitleTv = (TextView) findViewById(R.id.paytype_title_tv);
        paytypeWeixinTitleTv = (TextView) findViewById(R.id.paytype_weixin_title_tv);
        paytypeZhifubaoTitleTv = (TextView) findViewById(R.id.paytype_zhifubao_title_tv);

        mCloseIv = (ImageView) findViewById(R.id.pay_close_iv);
        payCouponIv = (ImageView) findViewById(R.id.pay_coupon_iv);
        weixinSelectIv = (ImageView) findViewById(R.id.weixin_select_iv);
        zhifubaoSelectIv = (ImageView) findViewById(R.id.zhifubao_select_iv);

        paytypeCloseIv = (ImageView) findViewById(R.id.paytype_close_iv);
        // Enlarges the small close icon's touch area by 48 on each side through a touch delegate.
        Utils.expandViewTouchDelegate(paytypeCloseIv, 48, 48, 48, 48);
        paytypeCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the panel is fully on screen; during a slide isPayTypeSelect is
                // false and the tap is ignored.
                if (isPayTypeSelect()){
                    hidePayTypeSelect();
                }
            }
        });
        weixinPayLayout = findViewById(R.id.weixin_pay_layout);
        zhifubaoPayLayout = findViewById(R.id.zhifubao_pay_layout);
        // Choosing WeChat sets payType 0, saves it so init restores it next time, and moves the
        // check mark to the WeChat row.
        weixinPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                mPayTypeTv.setText("微信");
                Utils.saveInteger(mContext, "PAYMENT_PAYTYPE", payType);
                weixinSelectIv.setVisibility(View.VISIBLE);
                zhifubaoSelectIv.setVisibility(View.INVISIBLE);

                // The panel slides away 200 ms after the choice, so the moved check mark stays
                // visible for that time.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isPayTypeSelect()){
                            hidePayTypeSelect();
                        }
                    }
                }, 200);
            }
        });
        // Mirror of the WeChat row for Alipay, with payType 1.
        zhifubaoPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                mPayTypeTv.setText("支付宝");
                Utils.saveInteger(mContext, "PAYMENT_PAYTYPE", payType);
                weixinSelectIv.setVisibility(View.INVISIBLE);
                zhifubaoSelectIv.setVisibility(View.VISIBLE);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isPayTypeSelect()){
                            hidePayTypeSelect();
                        }
                    }
                }, 200);
            }
        });

		mPayButton = (TextView) findViewById(R.id.pay_dopay_tv);
		// The pay button stays disabled until enablePay runs, which happens when the coupon
		// request ends through updateCoupon, whether it succeeded or failed.
		mPayButton.setEnabled(false);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

        // The panel starts gone, so isPayTypeSelect is false until the pay-type row is tapped.
        findViewById(R.id.paytypeselection_layout).setVisibility(View.GONE);
        // Tapping the shaded area closes an open pay-type panel first; with the panel closed it
        // closes the whole sheet.
        findViewById(R.id.shade_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPayTypeSelect()){
                    hidePayTypeSelect();
                }else {
                    finish();
                }
            }
        });

		// Order matters: loadCouponData signs goodId and goodsPrice, so getIntentParams must fill
		// them first, and init needs the views found above.
		getIntentParams();

		loadCouponData();

		init();

        // Either action reaches PayResultReceiver; the receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter(
                "com.velberia.oxford_dict.buy_success");
        intentFilter.addAction("buy_success");
        registerLocalBroadcast(mReceiver, intentFilter);

        // In dark mode the texts take color_3, and the compound drawables and icons get the same
        // tint.
        if (Utils.isDarkMode()){
            int color_3 = ThemeUtil.getThemeColor(mContext, R.color.color_3);
            mPayButton.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));

            payTitleTv.setTextColor(color_3);
            payPriceTitleTv.setTextColor(color_3);
            mRawPriceTv.setTextColor(color_3);
            mPayTypeTv.setTextColor(color_3);
            // getCompoundDrawables returns four slots, any of which can be null; each non-null
            // drawable gets a SRC_ATOP color filter.
            Drawable[] drawables = mPayTypeTv.getCompoundDrawables();
            if (drawables != null){
                for (Drawable drawable : drawables) {
                    if (drawable != null){
                        drawable.setColorFilter(color_3, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }

            mRealPayTv.setTextColor(color_3);
            discountTv.setTextColor(color_3);
            drawables = discountTv.getCompoundDrawables();
            if (drawables != null){
                for (Drawable drawable : drawables) {
                    if (drawable != null){
                        drawable.setColorFilter(color_3, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
            payCouponTitleTv.setTextColor(color_3);
            payPayTypeTitleTv.setTextColor(color_3);

            paytypeTitleTv.setTextColor(color_3);
            paytypeWeixinTitleTv.setTextColor(color_3);
            paytypeZhifubaoTitleTv.setTextColor(color_3);

            paytypeCloseIv.setColorFilter(color_3);
            mCloseIv.setColorFilter(color_3);
            weixinSelectIv.setColorFilter(color_3);
            zhifubaoSelectIv.setColorFilter(color_3);
            payCouponIv.setColorFilter(color_3);

        }
	}

    /**
     * Closes the pay-type panel if it is showing and leaves the activity open.
     */
    private void exit() {
        if (isPayTypeSelect()){
            hidePayTypeSelect();
        }
    }

    /**
     * Both registered actions end the sheet: "buy_success" goes through onPaySuccess, and any
     * other action calls stopPay directly.
     */
    class PayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "receive action:" + intent.getAction());
            Log.d(TAG, "pay succeed!");
			if ("buy_success".equals(intent.getAction())) {
				onPaySuccess(intent);
			} else {
				stopPay(false);
			}
		}
	}

	/**
	 * Created with the activity, so it exists before onCreate registers it and before onDestroy
	 * unregisters it.
	 */
	private PayResultReceiver mReceiver = new PayResultReceiver();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver and drops the progress UI so neither outlives the activity.
		unregisterLocalBroadcast(mReceiver);
		dismissProgressDialog();
	}

    /**
     * Back closes an open pay-type panel first; only a second back leaves the sheet.
     */
    @Override
    public void onBackPressed() {
        if (isPayTypeSelect()){
            hidePayTypeSelect();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The panel counts as open only when it is VISIBLE and translated exactly to 0, meaning the
     * slide-in has finished. While sliding, or after hidePayTypeSelect, it stays VISIBLE with a
     * nonzero translation, so this returns false.
     */
    private boolean isPayTypeSelect() {
        View layout = findViewById(R.id.paytypeselection_layout);
        return layout.getVisibility() == View.VISIBLE && layout.getTranslationX() == 0.0f;
    }

    /**
     * Animates the panel from on-screen to x = screenWidth over 200 ms and leaves it VISIBLE;
     * isPayTypeSelect then reports it closed by its translation.
     */
    private void hidePayTypeSelect() {
        View layout = findViewById(R.id.paytypeselection_layout);
        // Resetting the translation to 0 first makes the slide always start from the fully shown
        // position.
        layout.setTranslationX(0.0f);
        layout.setVisibility(View.VISIBLE);
        layout.animate().translationX(screenWidth).setDuration(200).start();
    }

	/**
	 * Expects the starting intent to carry extras; goodPrice, goodId and goodName are used in
	 * parsing, signing and request bodies later on.
	 */
	private void getIntentParams() {
		Bundle intentData = getIntent().getExtras();
		goodsName = intentData.getString("goodName");
		goodsDes = intentData.getString("goodDesc");
		goodsPrice = intentData.getString("goodPrice");
        rawGoodPrice = goodsPrice;
		vipGoodPrice = intentData.getString("vipGoodPrice");
		goodId = intentData.getString("goodId");

        goodType = intentData.getString("good_type");
        priceName = intentData.getString("price_name");
        // A missing, empty or literal "null" good_type becomes "0", so later requests always send
        // some good type.
        if (Utils.isNull2(goodType) || goodType.equalsIgnoreCase("null")) {
            goodType = "0";
        }


        body = intentData.getString("body");
        // For VIP users the VIP price replaces goodsPrice only when it is lower, e.g. goodPrice
        // "30" and vipGoodPrice "20" give "20", while "20" against "25" keeps "20". If either
        // value fails to parse, the catch switches to the VIP price.
        if ((Utils.isVip()) && (vipGoodPrice != null)) {
            try {
                if (Float.valueOf(goodsPrice).floatValue() > Float.valueOf(vipGoodPrice).floatValue()) {
                    this.goodsPrice = vipGoodPrice;
                }
            } catch (Exception e) {
                this.goodsPrice = vipGoodPrice;
            }
        }

		finalMoney = goodsPrice;

        // build the price label
        String priceText;
        // The label prefix is price_name when given, otherwise the default sale-price label.
        if (Utils.isNull(priceName)){
            priceText = "售价: ";
        }else {
            priceText = priceName + ": ";
        }
        priceText += " ¥" + goodsPrice;
		try
		{
            // After the substitution above, a VIP price not above goodsPrice means goodsPrice is
            // the VIP price, so the label becomes the member-price label, e.g. "会员价:  ¥20". A
            // parse failure keeps the earlier label.
            if (Utils.isVip() && !Utils.isNull(vipGoodPrice)
                    && Float.parseFloat(vipGoodPrice) <= Float.parseFloat(goodsPrice))
                priceText = "会员价: " + " ¥" + goodsPrice;
		}catch(Exception e) {
			e.printStackTrace();
		}

        Log.d(TAG, "goodsName:" + goodsName
                + ", goodsDes:" + goodsDes
                + ",goodsPrice:" + goodsPrice
                + ", vipGoodPrice:" + vipGoodPrice
                + ", goodId:" + goodId + ", body:" + body
                + ",good_type:" + goodType);

		mRawPriceTv.setText(priceText);
	}

	@Override
	public void onPause() {
		super.onPause();
        Log.d(TAG, "on pause...");
		dismissProgressDialog();
		// Also removes any pending MSG_TIMEOUT. When the WeChat app comes to the front this
		// activity pauses, so the timeout armed in payUseWeixin does not later close the sheet.
		mHandler.removeMessages(0);
        mHandler.removeMessages(MSG_TIMEOUT);
	}

	private void init() {

        // Opens the pay-type panel: places it off screen at screenWidth, makes it visible and
        // slides it to 0 over 200 ms.
        payTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View layout = PayActivity.this.findViewById(R.id.paytypeselection_layout);
                layout.setTranslationX(screenWidth);
                layout.setVisibility(View.VISIBLE);
                layout.animate().translationX(0.0f).setDuration(200).start();
            }
        });

		couponLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The picker opens only when the server reported a coupon worth more than zero.
				if (maxCouponMoney <= 0.0f) {
                    KToast.show(mContext, "没有可选的优惠券");
                    return;
                }
                //start coupon selection
                Intent intent = new Intent(PayActivity.this.mContext, CouponSelectionActivity.class);
                // Passes the current goodsPrice, after any VIP change, and the selected id so the
                // picker can mark it; the choice comes back through onActivityResult.
                intent.putExtra("total_fee", goodsPrice);
                intent.putExtra("good_id", goodId);
                intent.putExtra("good_type", goodType);
                intent.putExtra("selected_coupon_id", selectedCouponId);
                startActivityForResult(intent, PayActivity.START_COUPON_FRAGMENT);

                return;
			}
		});
		
		// Restores the last saved method, defaulting to 0 (WeChat). A stored value other than 0 or
		// 1 matches neither branch here nor in the pay click.
		int payType = Utils.getInteger(mContext,
				"PAYMENT_PAYTYPE",
				0);
        Log.d(TAG, "payType : " + payType);
        this.payType = payType;

		if (payType == 0) {
            mPayTypeTv.setText("微信");
            weixinSelectIv.setVisibility(View.VISIBLE);
            zhifubaoSelectIv.setVisibility(View.INVISIBLE);
		} else if (payType == 1) {
            mPayTypeTv.setText("支付宝");
            weixinSelectIv.setVisibility(View.INVISIBLE);
            zhifubaoSelectIv.setVisibility(View.VISIBLE);
		}

		mCloseIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                Log.d(TAG, "onClick: .... v:" + v);
                // mRealPayTv is disabled and then re-enabled 2000 ms later through the handler.
                mRealPayTv.setEnabled(false);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRealPayTv.setEnabled(true);
                    }
                }, 2000);

				// Each pay method checks the network and then does its server work on a worker
				// thread, so this click returns at once.
				if (PayActivity.this.payType == 0) {
					payUseWeixin();
				} else if (PayActivity.this.payType == 1) {
					payUseAlipay();
				}

                //real time statistics
                if (maxScholarshipMoney > 0.0f) {
                    TreeMap<String, String> dataFields = new TreeMap<String, String>();
                    dataFields.put("type", "camp");
                    dataFields.put("item_type", "pay_usemymoney");
                    dataFields.put("pm_number", "33");  // 活动代号
                    dataFields.put("goods_type", goodType);
                    dataFields.put("original_price", goodsPrice);
                    dataFields.put("deduct_price", "" + maxScholarshipMoney);
                    RealTimeStatistics.sendData(KApp.getApplication(), dataFields);
                }
			}
		});
	}

	/**
	 * Runs on the main thread, from MSG_UPDATE_COUPON or a Runnable posted to mHandler. It redraws
	 * the coupon and scholarship rows, recomputes finalMoney and enables paying. Example:
	 * goodsPrice "20", chosen coupon 5 and scholarship 2.5 give a discount of 7.5 and finalMoney
	 * "12.50".
	 */
	private void updateCoupon() {
		// With no coupon chosen the row shows the server's best coupon, otherwise the chosen
		// coupon's money.
		if (selectedCouponId < 0) {
			discountTv.setText("¥" + maxCouponMoney);
        } else {
            discountTv.setText("¥" + selectedCouponMoney);
        }

        // A best coupon of at most 0.001 (float noise around zero) replaces the row with the
        // no-coupon text in color_6 and hides its arrow, whatever is selected.
        if (maxCouponMoney <= 0.001f) {
            discountTv.setText("没有可用的优惠券");
            discountTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
            payCouponIv.setVisibility(View.GONE);
        } else {
            discountTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
            payCouponIv.setVisibility(View.VISIBLE);
        }

        schorarshipTv.setText("¥" + String.valueOf(maxScholarshipMoney));
        if (!TextUtils.isEmpty(scholarshipRate)){
            schorarshipMessageTv.setText(getString(R.string.scholarship_message, scholarshipRate));
            schorarshipMessageTv.setVisibility(View.VISIBLE);
        }else{
            schorarshipMessageTv.setVisibility(View.GONE);
        }
        if (maxScholarshipMoney <= 0.001f) {
            schorarshipTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_6));
        } else {
            schorarshipTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
        }
        // Dark mode overrides the color_6 grey set above with color_3.
        if (Utils.isDarkMode()){
            discountTv.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_3));
        }

		// The discount is the chosen coupon when selectedCouponId is 0 or more, otherwise the best
		// coupon, plus the scholarship in both cases.
		float discountMoney = maxCouponMoney;
		if (selectedCouponId >= 0) {
			discountMoney = selectedCouponMoney;
		}
        discountMoney += maxScholarshipMoney;

		// The pattern always prints two decimals and at least one integer digit, e.g. 12.5 becomes
		// "12.50" and 0.3 becomes "0.30".
		DecimalFormat dfprice = new DecimalFormat("######0.00");
		float price = Float.parseFloat(goodsPrice);
        price -= discountMoney;
		finalMoney = dfprice.format(price);

        // When the discounts reach or pass the price, the amount sent to the server is "0.0".
        if (price <= 0.0f){
            finalMoney = "0.0";
        }

        // Any queued MSG_ENABLE_PAY is dropped because enablePay is called right here.
        mHandler.removeMessages(MSG_ENABLE_PAY);
        enablePay();

        String realPrice = "实付:  ¥" + finalMoney;
        int startPos = -1;
        float rawPriceF = Float.parseFloat(rawGoodPrice);
        float finalPriceF = Float.parseFloat(finalMoney);
        Log.d(TAG, "updateCoupon: rawPriceF:" + rawPriceF + ", finalPriceF:" + finalPriceF);
		// With a positive discount, the saving is appended as raw float text, e.g. 7.5 gives "
		// (已优惠:  ¥7.5)", and startPos marks where that suffix begins.
		if (discountMoney > 0.0f) {
            startPos = realPrice.length();
            BigDecimal b1 = new BigDecimal(Float.toString(rawPriceF));
            BigDecimal b2 = new BigDecimal(Float.toString(finalPriceF));
            float saveF = b1.subtract(b2).floatValue();
            realPrice += "  (已优惠:  ¥" + discountMoney + ")";
		}

        int end = realPrice.length();
        SpannableString spannableString = new SpannableString(realPrice);
		// The suffix is greyed only when it exists and dark mode is off.
		if (end > startPos && startPos > 0 && !Utils.isDarkMode()) {
			ForegroundColorSpan span = new ForegroundColorSpan(ThemeUtil.getThemeColor(mContext, R.color.color_6));
			spannableString.setSpan(span, startPos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
        mRealPayTv.setText(spannableString);

        // The screen density in pixels per dp is the step by which the text size shrinks on each
        // pass.
        float density = Utils.getScreenMetrics(mContext).density;
        final float minTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        // shrink the text until it fits the view width
        mRealPayTv .getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int width = mRealPayTv.getWidth();
                        String text = mRealPayTv.getText().toString();
                        Log.d(TAG, "onPreDraw: width:" + width + ", text:" + text);
                        while(mRealPayTv.getPaint().measureText(text) > width + 0) {
                            float textSize = mRealPayTv.getTextSize() - density;
                            Log.d(TAG, "onPreDraw: try size:" + textSize);
                            if (mRealPayTv.getTextSize() < minTextSize) {
                                break;
                            }
                            mRealPayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        }
                        mRealPayTv.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        return true;
                    }
                }
        );
 	}

	/**
	 * Built with the no-argument Handler on the thread that creates the activity, the main thread,
	 * so worker threads use it to run UI work there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

            Log.d(TAG, "handleMessage..." + msg.what);

			// Every message cancels the pending timeout and hides the progress UI first, so the
			// coupon reply counts as the answer the timeout was waiting for.
			mHandler.removeMessages(MSG_TIMEOUT);
			dismissProgressDialog();
			switch (msg.what) {

            case MSG_UPDATE_COUPON:
                updateCoupon();
                break;

			case MSG_ENABLE_PAY:
				enablePay();
				break;

            // No reply came within the timeout: a toast is shown and the sheet closes.
            case MSG_TIMEOUT:
                KToast.show(mContext, "服务超时, 无法支付");
                stopPay(true);
                break;

			// Reports the good as bought through Utils.checkBookAndBroadcase with the current
			// finalMoney.
			case MSG_BOOK_BOUGHT:
				Utils.checkBookAndBroadcase(goodId, goodsName, goodType, finalMoney,
						2);
				break;

			case MSG_SERVICE_ERROR:
				KToast.show(mContext, mContext.getResources().getString(
						R.string.a_server_error_sign_failed));
				stopPay(true);
				break;

			case MSG_CLIENT_EXCEPTION:
				KToast.show(mContext,
						mContext.getResources().getString(R.string.pay_failed));
				stopPay(true);
				break;

			case MSG_DISMISS_DIALOG:
				dismissProgressDialog();
				break;

			}
		}
	};

	/**
	 * Drops any progress UI and lets the user press pay.
	 */
	private void enablePay() {
		dismissProgressDialog();
		mPayButton.setEnabled(true);
	}

	/**
	 * Drops the progress UI and closes the sheet.
	 */
	private void stopPay(boolean isFail) {
		dismissProgressDialog();
		finish();
	}

	/**
	 * Shows the progress bar, which also arms the 10 s timeout, and asks the server for the best
	 * coupon and scholarship for this good and price. Every outcome sends MSG_UPDATE_COUPON, which
	 * cancels the timeout and runs updateCoupon.
	 */
	private void loadCouponData() {
		// 提示进度条
		showProgressDialog();

        LinkedHashMap<String, String> params = Utils.getCommonParams(mContext);
        // auth_key must be in params before signing because it is part of the signed string.
        params.put("auth_key", "1000001");
        String secret = Crypto.getOxfordDownloadSecret();
        // The server checks this signature, so the concatenation order must stay as it is; a
        // missing param joins as the text "null".
        final String signature = MD5Calculator.calculateMD5(
                params.get("client")
                + params.get("auth_key")

                + secret
                + params.get("auth_nonce")
                + params.get("timestamp")

                + params.get("uuid")
                + params.get("uid")

                + goodId
                + goodsPrice);
        params.put("signature", signature);

        String url = Utils.buildGetUrl(Const.COUPON_MAX_URL, params);
        // The good fields travel as POST form fields, separate from the signed query parameters
        // built above.
        LinkedHashMap<String, String> packedParams = new LinkedHashMap<>();
        packedParams.put("good_id", "" + goodId);
        packedParams.put("total_fee", "" + goodsPrice);
        packedParams.put("good_type", "" + goodType);
        packedParams.put("subject", "" + goodsName);

        OkHttpUtils
                .post()
                .params(packedParams)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // A network failure still sends the update, so the sheet opens with no coupon
                    // and no scholarship deduction.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "loadCouponData onError:", e);
                        mHandler.sendEmptyMessage(MSG_UPDATE_COUPON);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "loadCouponData onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // errno 0 fills the best coupon and scholarship. A scholarship_info
                            // without scholarship_id makes getInt throw, which the catch logs
                            // before the update is still sent.
                            if (jsonObject.optInt("errno") == 0) {
                                maxCouponMoney = (float) jsonObject.optDouble("cheap_money", 0.0);
                                maxcouponId = jsonObject.optInt("id");

                                scholarshipRate = jsonObject.optString("scholarship_rate");
                                JSONObject jsonScholarship = jsonObject.optJSONObject("scholarship_info");
                                if (jsonScholarship != null) {
                                    maxScholarshipMoney = (float) jsonScholarship.optDouble("scholarship_fee");
                                    maxScholarshipId = jsonScholarship.getInt("scholarship_id");
                                }

                                // The server's best coupon becomes the selection unless the user
                                // already chose a positive id, e.g. the initial -1 becomes
                                // maxcouponId.
                                if (selectedCouponId <= 0){
                                    selectedCouponId = maxcouponId;
                                    selectedCouponMoney = maxCouponMoney;
                                }

                            } else if (jsonObject.optString("errno").equals("18888")) {
                                maxcouponId = 0;
                                maxCouponMoney = 0.0f;
                                discountTv.setText("¥0.0");
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onResponse: ", e);
                        }

                        // Sent even after a parse exception, so the pay button is always enabled
                        // once a reply arrives.
                        mHandler.sendEmptyMessage(MSG_UPDATE_COUPON);
                    }
                });

	}

	/**
	 * Shows the inline progress bar and arms MSG_TIMEOUT; any message handled by mHandler before
	 * then cancels it.
	 */
	@Override
	public void showProgressDialog() {
		progressBar.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MILLISECONDS);
	}

	/**
	 * Does nothing but toast without a network. Otherwise, on a worker thread, it gets a signed
	 * Alipay order through checkInfo and starts the Alipay SDK. Every path that does not start the
	 * SDK calls PayUtils.recoverScholarship with maxScholarshipId.
	 */
	private void payUseAlipay() {
		if (!Utils.isNetConnectNoMsg(mContext)) {
			KToast.show(mContext, mContext.getResources().getString(
					R.string.alert_network_checksetting_text));
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// selectedCouponId may still be -1 here; checkInfo sends it as 0.
					int res = checkInfo(Const.ALIPAY_URL, mContext, finalMoney,
							goodId, goodsName, body, selectedCouponId, maxScholarshipId);
                    Log.d(TAG, "payUseAlipay checkInfo res:" + res);

                    if (res == SIGN_SUCCESS) {
						{
                            // A verified reply can still lack fields; an empty name, amount,
                            // notify URL or good id aborts the payment and is reported through
                            // Utils.sendException.
                            if (goodsName.equals("") || finalMoney.equals("")
                                    || notityUrl.equals("") || goodId.equals("")) {
                                KToast.show(mContext,
                                        mContext.getString(R.string.pay_failed));
                                PayUtils.recoverScholarship(mContext, String.valueOf(maxScholarshipId));
                                Utils.sendException(null, "payUseAlipay " + mContext.getString(R.string.pay_failed)
                                        +  ",goodsName:" + goodsName
                                        +  ", finalMoney:" + finalMoney
                                        +  ",bookId:" + goodId
                                        + ",notityUrl:" + notityUrl, "支付");
                            } else {

                                // start the pay.
                                PayInfo payInfo = new PayInfo();

                                payInfo.setGoodsName(goodsName);
                                payInfo.setGoodsDescription(goodsDes);
                                payInfo.setGoodsPrice(finalMoney);
                                // The order number, notify URL and RSA signature stored by
                                // checkInfo go straight into the PayInfo for the SDK.
                                payInfo.setGoodOutTradesNo(goodNum);
                                payInfo.setGoodNotifyUrl(notityUrl);
                                payInfo.setBookid(goodId);
                                payInfo.setBody(body);
                                payInfo.setGoodType(goodType);
                                payInfo.setSign(sign4AlipayClient);

                                Alipay alipay = new Alipay(PayActivity.this);
                                // Alipay gets a callback that calls PayUtils.recoverScholarship
                                // for the current scholarship id.
                                alipay.pay(payInfo,
                                        () -> PayUtils.recoverScholarship(mContext, String.valueOf(maxScholarshipId)));
                            }
                        }
					} else if (res == BOOK_PAIED) {
						Utils.checkBookAndBroadcase(goodId, goodsName, goodType,
                                finalMoney, 2);
                        PayUtils.recoverScholarship(mContext, String.valueOf(maxScholarshipId));
                        Utils.sendException(null, "payUseAlipay BOOK_PAIED,res:" + res, "支付");
                    } else if (res == PAY_LOW){
                        Utils.sendException(null, "payUseAlipay PAY_LOW,res:" + res, "支付");
                        PayUtils.recoverScholarship(mContext, String.valueOf(maxScholarshipId));
                    } else if (res == PAY_MONEY_WRONG) {
                        Utils.sendException(null, "payUseAlipay PAY_MONEY_WRONG,res:" + res, "支付");
                        PayUtils.recoverScholarship(mContext, String.valueOf(maxScholarshipId));
                    } else {
						Log.e(TAG, "验证失败");
						Utils.sendException(null,"payUseAlipay 验证失败,res:" + res, "支付");
                        PayUtils.recoverScholarship(mContext, String.valueOf(maxScholarshipId));
					}
					dismissProgressDialog();
				}
			}).start();
		}
	}

	/**
	 * Requires a network and the installed package "com.tencent.mm". It shows a modal dialog, arms
	 * the 10 s timeout, and on a worker thread gets a prepay id through checkInfo, fills req and
	 * sends it through the WeChat SDK. The scholarship id travels to WeChat in req.extData.
	 */
	private void payUseWeixin() {
		if (!Utils.isNetConnectNoMsg(mContext)) {
			KToast.show(mContext, mContext.getResources().getString(
					R.string.alert_network_checksetting_text));
		} else {
			if (!Utils.isAppInstalled(mContext, "com.tencent.mm")) {
				KToast.show(mContext, mContext.getString(R.string.wechat_not_install));
			} else {
				mProgress = ProgressDialog.show(mContext,
						mContext.getString(R.string.notice),
						mContext.getString(R.string.jump_to_third_party));
				// Armed separately from showProgressDialog; onPause removes it once the WeChat app
				// takes over.
				mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 10000);
				new Thread(new Runnable() {

					@Override
					public void run() {
                        // The API is created with a null app id and registered with the id from
                        // PayManager; registration is repeated just before sendReq.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(KApp.getApplication(), null);
                        String appId = PayManager.getInstance().getWeiXinAppId();
                        msgApi.registerApp(appId);// 把应用注册到微信

						int res = checkInfo(Const.WECHAT_PAY_URL, mContext, finalMoney,
                                goodId, goodsName, body, selectedCouponId, maxScholarshipId);
						if (res == SIGN_SUCCESS) {
                            Log.d(TAG, "SIGN_SUCCESS..");
							if (goodsName.equals("") || finalMoney.equals("")
									|| prepayId.equals("")) {
								KToast.show(
										mContext,
										mContext.getString(R.string.pay_failed));
                                Utils.sendException(
                                        null,
                                        "payUseWeixin " + mContext.getString(R.string.pay_failed)
                                        + ",goodsName:" + goodsName
                                        + ", finalMoney:" + finalMoney
                                        + ",prepayId:" + prepayId, "支付");
							} else {
								// start the pay.
								genPayReq(prepayId);

								msgApi.registerApp(appId);
								msgApi.sendReq(PayActivity.this.req);
							}
						} else if (res == BOOK_PAIED) {
                            Log.w(TAG, "BOOK_PAIED..");
                            // This branch passes "0" as the good type to
                            // Utils.checkBookAndBroadcase.
                            Utils.checkBookAndBroadcase(goodId, goodsName, "0", //
                                    finalMoney, 2);
                            Utils.sendException(null, "payUseWeixin BOOK_PAIED,res:" + res, "支付");
						} else if (res == PAY_MONEY_WRONG) {
                            Utils.sendException(null, "payUseWeixin PAY_MONEY_WRONG,res:" + res, "支付");
                        } else {
							Log.e(TAG, "验证失败");
                            Utils.sendException(null, "payUseWeixin 验证失败,支付失败,res:" + res, "支付");
						}
						dismissProgressDialog();
					}
				}).start();
			}
		}
	}

	/**
	 * Hides the base class's progress UI, the WeChat ProgressDialog and the inline bar. An
	 * exception from dismissing the dialog is ignored, so the method can be called more than once,
	 * from every exit path.
	 */
	@Override
	public void dismissProgressDialog() {
		super.dismissProgressDialog();
		try {
			if (mProgress != null) {
				mProgress.dismiss();
			}
		} catch (Exception e) {
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests a signed order from the pay server.
	 * @return SIGN_SUCCESS, SIGN_FAILED, BOOK_PAIED, PAY_LOW or PAY_MONEY_WRONG
	 */
	private int checkInfo(String url, Context context, String price,
						   String bookId, String subject, String body, int couponId, int scholarshipId) {
		// A negative id means no coupon chosen and is sent as cheap_id 0.
		if (couponId < 0){
			couponId = 0;
		}

		String timestamp = (System.currentTimeMillis() / 1000) + "";
		// pay_random is a counter stored in preferences that forms the last part of the trade
		// number; it is raised by one on every call.
		int payRandom = Utils.getInteger(context,
                "pay_random", 0);
		String uuid = Utils.getUUID(context); // 获取uuid
		String uid = Utils.getUID(context);// 获取uid
        // Without a logged-in uid, no request is made and the result is SIGN_FAILED.
        if (Utils.isNull(uid)){
            Log.e(TAG, "用户没有登录,无法支付!");
            return SIGN_FAILED;
            }
		// Joins the seconds timestamp, uid padded to 10 digits, bookId padded to 7 and the counter
		// padded to 5; e.g. uid "42", bookId "7" and counter 3 end in "0000000042000000700003".
		// parseInt runs outside the try, so a non-numeric uid or bookId throws out of this method.
		String front_trade_no = timestamp + //
                String.format("%010d", Integer.parseInt(uid)) + //
                String.format("%07d", Integer.parseInt(bookId)) + //
                String.format("%05d", payRandom);

		// Only WeChat orders store the trade number under "front_trade_id".
		if (url.equals(Const.WECHAT_PAY_URL))
			Utils.saveString(context, "front_trade_id",
					front_trade_no);
		// The counter goes up before the request, so it advances even when the order fails; past
		// 99999, %05d writes more than five digits.
		Utils.saveInteger(context, "pay_random",
                payRandom + 1);
		// today holds the same Utils.getUUID value as uuid; it is signed and sent as auth_nonce.
		String today = Utils.getUUID(context);
        String secret = Crypto.getOxfordDownloadSecret();
		// The server checks this MD5, so the order of the joined values must stay as written.
		String signature = MD5Calculator.calculateMD5("11000001" + secret
                + today
                + timestamp
				+ uuid + uid + bookId + body + price + String.valueOf(couponId) + String.valueOf(scholarshipId));

		StringBuffer stringBuffer = new StringBuffer();// url
		stringBuffer.append(url).append("?").append("client=").append(1) // client=1
				.append("&").append("auth_key=").append("1000001") // auth_key
				.append("&").append("source=").append(2) // source=2
				.append("&").append("uuid=").append(uuid) // uuid=""
				.append("&").append("timestamp=").append(timestamp) // timestamp=""
				.append("&").append("sv=").append("android")
                .append(Build.VERSION.RELEASE) // sv=""
				.append("&").append("v=").append(KCommand.GetVersionName(context))
				.append("&").append("uid=").append(uid) // uid=""

                .append("&").append("good_type=").append(goodType); // good_type=""

		Map<String, String> params = new HashMap<String, String>();
		params.put("good_id", bookId);
        params.put("good_type", goodType);
		params.put("front_trade_no", front_trade_no);
		params.put("total_fee", price);
		params.put("auth_nonce", today);
		params.put("signature", signature);
		params.put("subject", subject);
		params.put("cheap_id", String.valueOf(couponId));
        params.put("scholarship_id", String.valueOf(scholarshipId));
		params.put("body", String.valueOf(body));
        params.put("order_source_path", BuyPathManager.getBuyPath());
        params.put("identity", "" + Utils.getV10Identity());
		// A blocking execute on the calling thread; both callers run this method off the main
		// thread.
		try {
            okhttp3.Response httpResponse = OkHttpUtils.post()
                    .url(stringBuffer.toString())
                    .params(params)
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build()
                    .execute();
            String responseResult = httpResponse.body().string();

			JSONObject jsonObject = new JSONObject(responseResult);

			// A reply without errno is SIGN_FAILED.
			if (jsonObject.has("errno")) {
				if (jsonObject.getInt("errno") == 0) {
					String sign = jsonObject.getString("sign");

                    String signSecert = Crypto.getPaySecret();
					// Checks the reply: MD5 of the pay secret joined with errno, errmsg, uid,
					// good_id, subject and total_fee must equal sign. A missing field throws
					// JSONException, which the catch turns into SIGN_FAILED.
					String signValue = MD5Calculator.calculateMD5(signSecert
							+ jsonObject.getInt("errno")
							+ jsonObject.getString("errmsg")
							+ jsonObject.getString("uid")
							+ jsonObject.getString("good_id")
							+ jsonObject.getString("subject")
							+ jsonObject.getString("total_fee"));

					if (sign.equals(signValue)) {
                        // The request URL decides which sub-object holds the order data and which
                        // fields are filled.
                        if (url.equals(Const.ALIPAY_URL)) {
							JSONObject zhifubaoinfo = jsonObject
									.getJSONObject("zhifubao");
							this.goodNum = zhifubaoinfo.getString("out_trade_no");
                            this.notityUrl = zhifubaoinfo.getString("notify_url");
                            this.sign4AlipayClient = zhifubaoinfo.getString("rsa_sign");
						} else if (url.equals(Const.WECHAT_PAY_URL)) {
							JSONObject wxJSONObject = jsonObject.getJSONObject("weixin");
							prepayId = wxJSONObject.getString("prepay_id");
						}

						return SIGN_SUCCESS;
					} else {
						return SIGN_FAILED;
					}
				} else if (jsonObject.getInt("errno") == 10013) {
					return BOOK_PAIED;
                } else if (jsonObject.getInt("errno") == 30005) {
                    KToast.show(context, context.getResources().getString(R.string.pay_failed_price_too_low));
                    return PAY_LOW;
                } else if (jsonObject.getInt("errno") == 30006) {
                    // Tells local listeners the price was wrong, with book_id as an int; parseInt
                    // has already succeeded for this id when building the trade number.
                    Intent intent = new Intent("com.velberia.pay.price.wrong");
                    intent.putExtra("book_id", Integer.parseInt(bookId));
                    sendLocalBroadcast(intent);

                    KToast.show(context, context.getResources().getString(R.string.pay_failed_price_wrong));
                    return PAY_MONEY_WRONG;
                } else
                    KToast.show(context, jsonObject.optString("errmsg"));
			} else {
				return SIGN_FAILED;
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
		}
		return SIGN_FAILED;
	}

	/**
	 * Unix time in whole seconds, as used for req.timeStamp.
	 */
	private long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Joins each pair as "name=value&" in list order, appends "key=" plus the key from PayManager,
	 * and returns the uppercase WechatMd5 digest. Example: a=1 and b=2 sign "a=1&b=2&key=K". The
	 * caller must supply the pairs in the order the signature expects.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
        String appKey = PayManager.getInstance().getWeiXinRSAPrivate();
		sb.append("key=");
		sb.append(appKey);

		// Keeps the signing input in the shared sb log.
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = WechatMd5.getMessageDigest(sb.toString().getBytes());
		return appSign.toUpperCase();
	}

	/**
	 * Fills the shared req for WeChat app pay and signs it; extData carries maxScholarshipId to
	 * the payment result.
	 */
	private void genPayReq(String prepayId) {
        String appId = PayManager.getInstance().getWeiXinAppId();
		req.appId = appId;
        req.partnerId = PayManager.getInstance().getWeiXinMchId();
		req.prepayId = prepayId;
		// Fixed package value that the WeChat app-pay request is signed with.
		req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());
        req.extData = String.valueOf(maxScholarshipId);

		// The six signed fields are added in ascending key order, which genAppSign keeps when
		// joining them.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);

		sb.append("sign\n" + req.sign + "\n\n");
	}

    /**
     * Nonce is the hex digest of a random integer from 0 to 9999.
     */
    private static String genNonceStr() {
        Random random = new Random();
        return WechatMd5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

    /**
     * Handles only the coupon picker. Null data keeps the current selection; otherwise the chosen
     * coupon is stored and the scholarship for it is fetched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult: requestCode:" + requestCode + ", resultCode:" + resultCode);
        if (requestCode == START_COUPON_FRAGMENT) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            // Missing extras read as 0, since Bundle.getFloat and getInt return 0 for absent keys.
            selectedCouponMoney = bundle.getFloat("coupon_money");
            selectedCouponId = bundle.getInt("coupon_id");
            getScholarshipByCoupon(selectedCouponId, selectedCouponMoney);
        }
    }

    /**
     * On a worker thread, asks the server for the scholarship that goes with the chosen coupon. On
     * errno 0 it updates the scholarship fields and posts a UI refresh; other replies and
     * exceptions leave the earlier values and labels as they were.
     */
    private void getScholarshipByCoupon(final int couponId, final float couponMoney) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String timestamp = (System.currentTimeMillis() / 1000) + "";
                String uuid = Utils.getUUID(mContext); // 获取uuid
                String uid = Utils.getUID(mContext);// 获取uid

                // tempUUID is the same Utils.getUUID value as uuid; it is signed and sent as
                // auth_nonce.
                String tempUUID = Utils.getUUID(mContext);
                // Like checkInfo, the joined values and their order must match what the server
                // signs, here ending with goodsPrice and the coupon id.
                String signature = MD5Calculator.calculateMD5(
                        "11000001"
                                + Crypto.getOxfordDownloadSecret()
                                + tempUUID
                                + timestamp
                                + uuid
                                + uid
                                + goodId
                                + goodsPrice
                                + couponId);

                StringBuffer stringBuffer = new StringBuffer();// url
                stringBuffer.append(UrlConst.PAY2_URL + "/cheap/getScholarshipMoney").append("?").append("client=").append(1) // client=1
                        .append("&").append("auth_key=").append("1000001") // auth_key
                        .append("&").append("source=").append(2) // source=2
                        .append("&").append("uuid=").append(uuid) // uuid=""
                        .append("&").append("timestamp=").append(timestamp) // timestamp=""
                        .append("&").append("sv=").append("android").append(Build.VERSION.RELEASE) // sv=""
                        .append("&").append("v=").append(KCommand.GetVersionName(mContext))
                        .append("&").append("uid=").append(uid) // uid=""
                        .append("&").append("good_type=").append(goodType); // good_type=""

                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("good_id", goodId);
                params.put("total_fee", goodsPrice);
                params.put("cheap_id", couponId + "");
                params.put("subject", goodsName);

                params.put("auth_nonce", tempUUID);
                params.put("signature", signature);

                try {
                    okhttp3.Response httpResponse = OkHttpUtils.post()
                            .url(stringBuffer.toString())
                            .params(params)
                            .addHeader("cbAuthorization", Utils.getUserToken())
                            .build()
                            .execute();
                    String responseResult = httpResponse.body().string();
                    JSONObject jsonObject = new JSONObject(responseResult);
                    if (jsonObject.has("errno")) {
                        if (jsonObject.getInt("errno") == 0) {
                            JSONObject jsonScholarship = jsonObject.optJSONObject("scholarship_info");
                            if (jsonScholarship != null) {
                                maxScholarshipMoney = (float) jsonScholarship.optDouble("scholarship_fee", 0);
                                maxScholarshipId = jsonScholarship.optInt("scholarship_id");
                            }
                            scholarshipRate = jsonObject.optString("scholarship_rate");


                            // A posted Runnable runs on the main thread without reaching
                            // handleMessage, so it neither cancels a pending timeout nor hides the
                            // progress UI.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // updateCoupon, called below, sets both labels again in its
                                    // own format, so the text it writes is what stays on screen.
                                    discountTv.setText("- ¥ " + couponMoney);
                                    schorarshipTv.setText("- ¥ " + String.valueOf(maxScholarshipMoney));
                                    if (!TextUtils.isEmpty(scholarshipRate)){
                                        schorarshipMessageTv.setText(getString(R.string.scholarship_message, scholarshipRate));
                                        schorarshipMessageTv.setVisibility(View.VISIBLE);
                                    }else{
                                        schorarshipMessageTv.setVisibility(View.GONE);
                                    }
                                    refreshDiscount();

                                    updateCoupon();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads good_type and book_id, defaulting to 0, for the log only, then closes the sheet.
     */
    private void onPaySuccess(Intent intent) {
        int goodType = intent.getIntExtra("good_type", 0);
        Log.d(TAG, "onPaySuccess: good_type:" + goodType);
        int bookId = intent.getIntExtra("book_id", 0);
        Log.d(TAG, "onPaySuccess: book_id:" + bookId);

        stopPay(false);
    }

    private void refreshDiscount(){
    }

}
