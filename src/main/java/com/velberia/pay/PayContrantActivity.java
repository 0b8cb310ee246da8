/*
 * Shows a confirmation screen for buying one item and starts a WeChat payment once the user checks
 * the agreement box and taps pay. onCreate builds the views, reads the item from the intent
 * extras, fills the price labels and registers a local receiver for "buy_success". Tapping pay
 * runs payUseWeixin, which on a worker thread calls checkInfo to post a signed order to the
 * server. checkInfo stores the returned prepay fields in shared fields that payUseWeixin then
 * copies into a PayReq. Its result code decides whether the request is sent, a purchase state is
 * broadcast, or the screen closes.
 */
package com.velberia.pay;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.StylableButton;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.PayContrantTipsDialog;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.KCommand;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayContrantActivity extends BaseActivity implements View.OnClickListener {

    private StylableButton payButton;
    private TextView payPriceTv;
    private TextView rawPriceTv;
    private String goodsPrice;
    private String goodId;
    private String goodsName;
    private String goodType;
    private String body;
    private String finalMoney;
    private String priceName;
    private ProgressDialog mProgress;
    private CheckBox stateCheckBox;
    /**
     * Filled by checkInfo from the server's "weixin" object and read by payUseWeixin right
     * afterwards on the same worker thread.
     */
    String prepayId;
    String timeStamp;
    String nonceStr;
    String partnerId;
    String weixinSign;
    /**
     * Result codes returned by checkInfo; PAY_LOW and SIGN_FAILED have no branch of their own in
     * payUseWeixin, so both fall into its final else, which reports an exception and finishes.
     */
    private int SIGN_SUCCESS = 1;
    private int SIGN_FAILED = 0;
    private int BOOK_PAIED = 2;
    private int PAY_LOW = 3;
    private int PAY_MONEY_WRONG = 4;
    private int ALREADY_PAIED = 5;
    /**
     * Registered in getIntentParams and unregistered in onDestroy.
     */
    private PayResultReceiver mReceiver = new PayResultReceiver();
    /** 0微信 **/
    private int payType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_contrant_layout);
        setTitle("确定支付");
        // initView must run before addData, which writes to the price views, and getIntentParams
        // must also run before it because it sets goodsPrice.
        initView();
        getIntentParams();
        addData();
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("pay_display").eventType(EventType.GENERAL).eventParam("display", "1").build());
    }

    private void getIntentParams(){
        Bundle arg = getIntent().getExtras();
        goodsName = arg.getString("goodName");
        goodsPrice=arg.getString("goodPrice");
        goodId=arg.getString("goodId");
        goodType = arg.getString("good_type");
        // An empty good_type extra becomes "0", and that value is sent both in the query string
        // and in the form body.
        if (Utils.isNull2(goodType)) {
            goodType = "0";
        }
        body = arg.getString("body");
        // The amount sent to the server is the same string as the displayed price.
        finalMoney=goodsPrice;
        IntentFilter filter2 = new IntentFilter("buy_success");
        registerLocalBroadcast(mReceiver, filter2);
    }

    private void payUseWeixin() {
        if (!Utils.isNetConnectNoMsg(this)) {
            KToast.show(this, getResources().getString(R.string.alert_network_checksetting_text));
            return;
        }
        if(!Utils.isAppInstalled(PayContrantActivity.this,"com.tencent.mm")){
            KToast.show(this,getString(R.string.wechat_not_install));
            return;
        }
        showProgressDialog();
        // checkInfo performs a blocking HTTP call through execute(), so it runs on a new thread
        // rather than the UI thread.
        new Thread(new Runnable() {
            public void run() {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(KApp.getApplication(), null);
                String appId=PayManager.getInstance().getWeiXinAppId();
                msgApi.registerApp(appId);

                /**验证失败或者已付款金额有问题等，不调起支付**/
                int checkResult = checkInfo(Const.WECHAT_PAY_CONTRANT_URL, finalMoney, goodId, goodsName,body);
                if (checkResult == SIGN_SUCCESS) {
                    // All five prepay values must be non-empty; otherwise the payment is treated
                    // as failed and the screen closes.
                    if (!Utils.isNull2(partnerId) && !Utils.isNull2(prepayId) &&
                            !Utils.isNull2(nonceStr) && !Utils.isNull2(timeStamp) && !Utils.isNull2(weixinSign)
                            ) {
                        PayReq request = new PayReq();
                        request.appId = appId;
                        request.partnerId = partnerId;
                        request.prepayId= prepayId;
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr= nonceStr;
                        request.timeStamp= timeStamp;
                        request.sign= weixinSign;
                        // After the request is handed to the WeChat app, the screen stays open
                        // until PayResultReceiver gets "buy_success"; the progress dialog is still
                        // dismissed below.
                        msgApi.sendReq(request);
                    }else {
                        KToast.show(PayContrantActivity.this, getString(R.string. pay_failed));
                        finish();
                    }
                }else if(checkResult == BOOK_PAIED){
                    Utils.checkBookAndBroadcase(goodId, goodsName,
                            "0", finalMoney,2);
                    finish();
                }else if (checkResult == PAY_MONEY_WRONG) {
                    finish();
                }else if (checkResult == ALREADY_PAIED) {
                    // Tells other components through a local broadcast that this book_id is
                    // already paid; goodId must therefore be numeric.
                    Intent intent = new Intent();
                    intent.setAction("com.velberia.pay.price.already");
                    intent.putExtra("book_id",Integer.parseInt(goodId));
                    sendLocalBroadcast(intent);
                    finish();
                }else{
                    Utils.sendException(null,
                            "payUseWeixin 验证失败,支付失败,res:" + checkResult,
                            "支付");
                    finish();
                }
                // Runs after every branch, including those that have already called finish().
                dismissProgressDialog();
            }
        }).start();
    }

    /**
     * Builds a front trade number and an MD5 signature, posts the order with OkHttpUtils, and
     * checks the signature on the response. It returns SIGN_FAILED when uid is empty, when any
     * exception is thrown, when the response sign does not match, or when errno is missing or
     * unknown.
     */
    private  int checkInfo(String finalUrl, String finalPayMoney, String goodId, String goodName, String body) {
        // Unix time in seconds; the same value goes into the trade number, the signature and the
        // query string.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        // A persisted counter, incremented on every call, so two orders created in the same second
        // still get different trade numbers.
        int pay_random = Utils.getInteger(this, "pay_random", 0);
        String uuid = Utils.getUUID(this);
        String uid = Utils.getUID(this);
        if (Utils.isNull(uid)) {
            return SIGN_FAILED;
        }
        String frontTradeNo2 = "";


        // Trade number is the timestamp followed by uid padded to 10 digits, goodId padded to 7
        // and the counter padded to 5; for uid 42, goodId 315 and counter 7 the tail is
        // "0000000042" + "0000315" + "00007".
        frontTradeNo2 = timestamp + String.format("%010d",Integer.parseInt(uid)) + String.format("%07d",Integer.parseInt(goodId)) + String.format("%05d",pay_random);
        // Only the WeChat endpoint stores the trade number under "front_trade_id".
        if(finalUrl.equals(Const.WECHAT_PAY_CONTRANT_URL)){
            Utils.saveString(PayContrantActivity.this, "front_trade_id", frontTradeNo2);
        }
        Utils.saveInteger(this, "pay_random", pay_random + 1);
        final String frontTradeNo = frontTradeNo2;

        // A second Utils.getUUID call whose result is both hashed into the signature and sent as
        // auth_nonce.
        final String auth_nonce = Utils.getUUID(this);
        // The values are concatenated in exactly this order before hashing, so reordering them or
        // changing any sent value yields a different signature.
        final String signature = MD5Calculator.calculateMD5("11000001" +
                Crypto.getOxfordDownloadSecret() + auth_nonce + timestamp + uuid +
                uid + goodId + body + finalPayMoney);
        // Client and device details go in the query string, and the order details go in the form
        // body below.
        StringBuffer logParams = new StringBuffer();
        logParams.append(finalUrl);
        String clientId = "1";
        logParams.append("?client=" + clientId);
        logParams.append("&auth_key=" + "1000001");
        logParams.append("&source=" + "2");
        logParams.append("&uuid=" + uuid);
        logParams.append("&timestamp=" + timestamp);
        logParams.append("&sv=" + "android" + Build.VERSION.RELEASE);
        logParams.append("&v=" + KCommand.GetVersionName(this));
        logParams.append("&uid=" + uid);
        logParams.append("&good_type="+goodType);
        Map<String, String> params = new HashMap<>();
        params.put("good_id", goodId);
        params.put("good_type", goodType);
        params.put("front_trade_no", frontTradeNo);
        params.put("total_fee", finalPayMoney);
        params.put("auth_nonce", auth_nonce);
        params.put("signature", signature);
        params.put("subject", goodName);
        params.put("body", String.valueOf(body));
        params.put("identity", "" + Utils.getV10Identity());
        try {
            // Synchronous POST that carries the user token in the cbAuthorization header.
            String res = OkHttpUtils.post().url(logParams.toString()).params(params).addHeader("cbAuthorization", Utils.getUserToken()).build().execute().body().string();
            JSONObject resultObject = new JSONObject(res);
            if (resultObject.has("errno")) {
                if (resultObject.getInt("errno") == 0) {

                    String resultSign = resultObject.getString("sign");
                    // Recomputes the response sign from the pay secret followed by errno, errmsg,
                    // uid, good_id, subject and total_fee; on a mismatch the prepay fields are
                    // left untouched.
                    String sign = MD5Calculator.calculateMD5(Crypto.getPaySecret() + resultObject.getInt("errno") +
                            resultObject.getString("errmsg") + resultObject.getString("uid") +
                            resultObject.getString("good_id") + resultObject.getString("subject") + resultObject.getString("total_fee"));
                    if (resultSign.equals(sign)) {
                        if (finalUrl.equals(Const.WECHAT_PAY_CONTRANT_URL)) {
                            // optString returns "" for missing keys, and payUseWeixin's emptiness
                            // check turns that into a failed payment.
                            JSONObject wechatJSON = resultObject.getJSONObject("weixin");
                            partnerId = wechatJSON.optString("partnerid");
                            prepayId = wechatJSON.optString("prepayid");
                            nonceStr = wechatJSON.optString("noncestr");
                            timeStamp = wechatJSON.optString("timestamp");
                            weixinSign = wechatJSON.optString("sign");
                        }
                        return SIGN_SUCCESS;
                    } else {
                        return SIGN_FAILED;
                    }

                } else if (resultObject.getInt("errno") == 10013) {
                    return BOOK_PAIED;
                } else if (resultObject.getInt("errno") == 30005) {
                    KToast.show(this, getResources().getString(R.string.pay_failed_price_too_low));
                    return PAY_LOW;
                } else if (resultObject.getInt("errno") == 30006) {
                    Intent intent = new Intent();
                    intent.setAction("com.velberia.pay.price.wrong");
                    intent.putExtra("book_id", Integer.parseInt(goodId));
                    sendLocalBroadcast(intent);
                    KToast.show(this, getResources().getString(R.string.pay_failed_price_wrong));
                    return PAY_MONEY_WRONG;
                } else if (resultObject.getInt("errno") == 10037) {
                    KToast.show(this, resultObject.optString("errmsg"));
                    return ALREADY_PAIED;
                } else {
                    // Any other errno shows the server message and falls through to SIGN_FAILED.
                    KToast.show(this, resultObject.optString("errmsg"));
                }
            }
        } catch (Exception e) {
            // Network errors, unparsable JSON and keys missing for getString or getInt all end up
            // here.
            return SIGN_FAILED;
        }

        return SIGN_FAILED;
    }

    private void initView() {

        stateCheckBox = (CheckBox) findViewById(R.id.state_check_box);
        rawPriceTv = (TextView) findViewById(R.id.payment_price_tv);
        payPriceTv = (TextView) findViewById(R.id.payment_payprice_tv);



        payButton = (StylableButton) findViewById(R.id.payment_dopay_button);
        payButton.setOnClickListener(this);

        findViewById(R.id.tips).setOnClickListener(this);

        // The pay button stays disabled until the agreement checkbox is checked
        payButton.setEnabled(false);
        payButton.setSelected(false, true);
        // The listener changes the button only when its state differs from the checkbox, keeping
        // enabled and selected in step.
        stateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !payButton.isEnabled()) {
                    payButton.setEnabled(true);
                    payButton.setSelected(true, true);
                } else if (!isChecked && payButton.isEnabled()) {
                    payButton.setEnabled(false);
                    payButton.setSelected(false, true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_dopay_button: {
                if (payType == 0) {
                    // The checkbox is checked again here; the click event is logged only after
                    // payment has started.
                    if(stateCheckBox.isChecked()){
                        payUseWeixin();
                        KsoStatic.onEvent(EventParcel.newBuilder().eventName("pay_click2pay").eventType(EventType.GENERAL).eventParam("click", "1").build());
                    }

                }
            }
            break;
            case R.id.tips:{
                showTips();
            }
            break;
        }
    }

    private void showTips(){
        PayContrantTipsDialog payContrantTipsDialog =  new PayContrantTipsDialog();
        payContrantTipsDialog.makeDialog(PayContrantActivity.this);
    }


    private void addData(){
        // Both labels show the same goodsPrice string with a currency sign and apply no
        // formatting.
        payPriceTv.setText("¥ " + goodsPrice);
        rawPriceTv.setText("¥ " + goodsPrice);
    }

    @Override
    public void dismissProgressDialog() {
        // Calling this when no dialog exists or none is showing does nothing, and exceptions are
        // printed rather than thrown.
        try {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog() {
        try {
            // The dialog is created once and reused; later calls only show it again if it is
            // hidden.
            if (mProgress == null) {
                mProgress = ProgressDialog.show(this, "提示", "正在支付...");
            }
            if (!mProgress.isShowing()) {
                mProgress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mReceiver) {
            unregisterLocalBroadcast(mReceiver);
        }
    }

    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A completed purchase hides the progress dialog and closes the confirmation screen.
            if ("buy_success".equals(intent.getAction())) {
                dismissProgressDialog();
                finish();
            }
        }
    }

}
