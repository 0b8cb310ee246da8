/*
 * Shows the Oxford offline dictionary purchase page in a web view and turns the page's pay
 * requests and a later purchase-success broadcast into the activity's result. onCreate registers a
 * local receiver for the buy-success action, builds a signed GET URL from the common parameters
 * and loads it, and routes the title-bar button and edge swipe to the web view's back handling.
 * When the page calls showPayDialog, the chosen plan type is kept in mPayType and a payment is
 * started. When the success broadcast arrives, the receiver uses that stored type to word its
 * toast, records the paid state, sets RESULT_OK and finishes. onDestroy undoes the registration
 * made in onCreate.
 */
package com.velberia.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OxfordBuyingWebviewActivity extends BaseActivity implements BaseWebView.BackInterface,BaseWebView.PayInterface {

    private static final String TAG = "OxfordBuyingWebview";
    private BaseWebView contentWebView;
    private Context mContext;
    /**
     * Created with the activity, so the instance registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    private PayResultReceiver mReceiver = new PayResultReceiver();
    /**
     * Plan type from the latest pay request; it stays null until showPayDialog parses one, and the
     * receiver then falls back to the six-month wording.
     */
    private String mPayType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Starts as canceled, so any exit other than the success broadcast reports no purchase to
        // the caller; only PayResultReceiver switches it to RESULT_OK.
        setResult(RESULT_CANCELED);

        // This action must match the check inside PayResultReceiver.onReceive, or the receiver
        // would ignore the broadcast.
        IntentFilter filter = new IntentFilter("com.velberia.oxford_dict.buy_success");
        registerLocalBroadcast(mReceiver, filter);
        setContentView(R.layout.message_detail_activity);
        WebViewReal webView = (WebViewReal) findViewById(R.id.content);
        contentWebView = webView.getBaseWebView();
        contentWebView.setOnBackClickInterface(this);
        setTitle(getResources().getString(R.string.back));
        setTitleName("牛津词典购买页面");
        contentWebView.getSettings();
        setStartMainState(true);

        String url = Const.OXFORD_OFFLINEDICT_INTERFACE_URL;
        LinkedHashMap<String, String> parame = Utils.getCommonParams(mContext);
        // c and m pick the page to show and also feed the signature, so they must be in the map
        // before it is computed.
        parame.put("c", "page");
        parame.put("m", "showbuy");

        parame.put("auth_key", "1000001");
        parame.put("client", 1+"");
        parame.put("source","2");
        String auth_nonce = Utils.getUUID(mContext);
        parame.put("auth_nonce", auth_nonce);
        // Seconds since the epoch, not milliseconds; the same value goes into both the query and
        // the signature input.
        long timestamp = System.currentTimeMillis() / 1000;
        parame.put("timestamp", timestamp+"");
        String signature = Crypto.getOxfordDownloadSecret();
        // MD5 of c, m, client, auth_key, the secret from Crypto, nonce, timestamp, uuid and uid
        // joined in this fixed order with no separators. uuid and uid come from the common
        // parameters, and a missing one is appended as the text null. The secret only enters the
        // hash and is never put in the map.
        parame.put("signature", MD5Calculator.calculateMD5(parame.get("c")+parame.get("m")+parame.get("client")+parame.get("auth_key")+
                signature+auth_nonce+timestamp+parame.get("uuid")+parame.get("uid")));


        // These two common keys are kept out of the query; the signature never reads them, so
        // dropping them after it is computed leaves it unchanged.
        parame.remove("commentUserId");
        parame.remove("sourceId");
        String buildUrl = Utils.buildGetUrl(url, parame);

        Log.d(TAG, "load url:" + buildUrl);
        contentWebView.loadUrl(buildUrl);

        // The title-bar button and the edge swipe below both defer to the web view's backPress and
        // differ only in the flag: false here, true for the swipe.
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentWebView.backPress(OxfordBuyingWebviewActivity.this, false);
            }
        });
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                contentWebView.backPress(OxfordBuyingWebviewActivity.this, true);
            }

            @Override
            public void onScrollOverThreshold() {            }
        });
        View title = findViewById(R.id.title);
        // With a translucent status bar, the title's top margin is set to the status bar height so
        // the title is laid out below that bar.
        if(Utils.needTranslucentStatusBar()) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title.getLayoutParams();
            lp.topMargin = Utils.getStatusBarHeight(this);
            title.setLayoutParams(lp);
        }
        // Registers this activity as the web view's pay listener, the interface whose method is
        // showPayDialog.
        contentWebView.setOnPayListener(this);
        //供网页获取激活码请求参数
        contentWebView.addJavascriptInterface(new JavaScriptInterface(), "OxfordJavaScript");
    }

    @Override
    public void onBackPressed() {
        // Web history is walked back first; only when the web view cannot go back any further does
        // the press go to its backPress handling.
        if (contentWebView != null && contentWebView.canGoBack()) {
            contentWebView.goBack();
        } else {
            contentWebView.backPress(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed and the receiver unregistered before the base teardown, so no
        // broadcast reaches this activity after it is gone.
        contentWebView.destroy();
        unregisterLocalBroadcast(mReceiver);
        removeFromKApp();
        super.onDestroy();
    }

    /**
     * On the buy-success action it picks the period text from mPayType: H and Y give six and
     * twelve months, and anything else, null included, keeps the six-month default. It then shows
     * a toast, clears the stored overdue marker, saves the paid flag as 1, asks the application to
     * recheck the purchase state and finishes.
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "receive action:"+intent.getAction());
            if (intent.getAction().equals("com.velberia.oxford_dict.buy_success")) {
                Log.d(TAG, "pay succeed!");
                String period = "6个月";
                if ("H".equals(mPayType)) {
                    period = "6个月";
                } else if ("Y".equals(mPayType)) {
                    period = "12个月";
                }

                KToast.show(mContext, "您已获得牛津离线词典使用权" + period);
                Utils.removeString(KApp.getApplication().getApplicationContext(), "oxford_overdue");
                Utils.saveInteger(KApp.getApplication().getApplicationContext(), "IS_OXFORD_DICT_PAID", 1);//购买了
                // Set on the outer activity before finish, so the caller sees RESULT_OK rather
                // than the RESULT_CANCELED set in onCreate.
                OxfordBuyingWebviewActivity.this.setResult(RESULT_OK);
                KApp.getApplication().checkOxfordBuyingState();
                finish();
            }
        }
    }

    /**
     * Back callback registered with the web view in onCreate; it closes the activity and keeps
     * whatever result is currently set.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void showPayDialog(String payJson) {
        if (!BaseUtils.isLogin(this)) {
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
            return;
        }
        Log.d(TAG, "showPayDialog..  payJson:"+payJson);
        JSONObject payObject = null;
        try {
            payObject = new JSONObject(payJson);
            String id = payObject.getString("book_id");
            String p_name = payObject.getString("p_name");
            String p_price = payObject.getString("p_price");
            String p_desc = payObject.getString("p_desc");
            String p_type = payObject.getString("type");
            // Stored before the payment starts so the receiver can word its toast later; only the
            // most recent type is kept.
            mPayType = p_type;

            // H bumps the six-month counter and Y the twelve-month one; other types bump no
            // counter but still go on to payment.
            if("H".equals(mPayType)) {
                Utils.addIntegerTimes(mContext, "oxford-off-6mon", 1);
            } else if("Y".equals(mPayType)) {
                Utils.addIntegerTimes(mContext, "oxford-off-12mon", 1);
            }

            // p_price is passed twice, once for each of the two price arguments.
            Utils.startPay(mContext, p_name, p_desc, p_price, p_price, id, p_type, 20);
        } catch (JSONException e) {
            e.printStackTrace();
            KToast.show(mContext, "网络错误, 无法支付");
        }

    }

    /**
     * Signed parameters for the offline buy call, with vcode sent as date. It uses the same recipe
     * as the URL in onCreate, but with auth_key 1000007, the active-code key from Crypto, and date
     * appended as the last signature input.
     */
    private LinkedHashMap<String, String> getOxfordPayParam(String vcode) {
        LinkedHashMap<String, String> parame = Utils.getCommonParams(KApp.getApplication().getApplicationContext());
        parame.put("c", "offline");
        parame.put("m", "buy");

        parame.put("auth_key", "1000007");
        parame.put("client", 1+"");
        parame.put("source","2");
        String auth_nonce = Utils.getUUID(mContext);
        parame.put("auth_nonce", auth_nonce);
        parame.put("date",vcode);
        long timestamp = System.currentTimeMillis() / 1000;
        parame.put("timestamp", timestamp+"");
        String signature = Crypto.getOxfordActiveCodeKey();
        parame.put("signature", MD5Calculator.calculateMD5(parame.get("c")+parame.get("m")+parame.get("client")+parame.get("auth_key")+
                signature+auth_nonce+timestamp+parame.get("uuid")+parame.get("uid")+parame.get("date")));
        parame.remove("commentUserId");
        parame.remove("sourceId");
        return parame;
    }

    /**
     * Same signing recipe as getOxfordPayParam, except that m is use_active_code and vcode travels
     * as active_code, which is also the last signature input.
     */
    private LinkedHashMap<String, String> getOxfordActiveCodeParam(String vcode) {
        LinkedHashMap<String, String> parame = Utils.getCommonParams(KApp.getApplication().getApplicationContext());
        parame.put("c", "offline");
        parame.put("m", "use_active_code");

        parame.put("auth_key", "1000007");
        parame.put("client", 1+"");
        parame.put("source","2");
        String auth_nonce = Utils.getUUID(mContext);
        parame.put("auth_nonce", auth_nonce);
        parame.put("active_code",vcode);
        long timestamp = System.currentTimeMillis() / 1000;
        parame.put("timestamp", timestamp+"");
        String signature = Crypto.getOxfordActiveCodeKey();
        parame.put("signature", MD5Calculator.calculateMD5(parame.get("c")+parame.get("m")+parame.get("client")+parame.get("auth_key")+
                signature+auth_nonce+timestamp+parame.get("uuid")+parame.get("uid")+parame.get("active_code")));
        parame.remove("commentUserId");
        parame.remove("sourceId");
        return parame;
    }

    /**
     * Registered with the page as OxfordJavaScript.
     */
    @Deprecated
    class JavaScriptInterface {

        @JavascriptInterface
        @Deprecated
        public String getOxfordInformation(String vcode){
            String paybuk="";
            String url="";
            try {
                LinkedHashMap<String, String> oxfordBuyParam = getOxfordActiveCodeParam(vcode);
                url = Utils.buildGetUrl(Const.OXFORD_OFFLINEDICT_INTERFACE_URL, oxfordBuyParam);
                Log.d(TAG, "active code  url:" + url);
                oxfordBuyParam.put("url", url);
                JSONObject paybook= new JSONObject(oxfordBuyParam);
                paybuk = paybook.toString();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return paybuk;
        }
    }

}
