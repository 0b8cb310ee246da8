/*
 * Shows a points-mall page in a web view: either the signed exchange-record list or a goods-detail
 * URL passed in by the caller, chosen by the "content" extra. The record list needs a login. On
 * resume, a logged-out user is sent to Login once, and the screen closes if they come back still
 * logged out. Otherwise the list is reloaded with a fresh timestamp. Page script calls the nested
 * bridge to get signed exchange requests and address URLs, and completeAddressUrl hands its URL to
 * mHandler through the shared addressUrl field, so the web view is loaded from the handler rather
 * than from the script-bridge thread.
 */
package com.velberia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class ScoreMallDetailActivity extends BaseActivity {

    final static private String TAG = "ScoreMallDetail";

    private WebViewReal myWebView;
    private BaseWebView baseWebView;
    private final String addressKey = "address";
    /**
     * Message code for mHandler; its switch matches the literal 1, so the two values must stay
     * equal.
     */
    private final int OPENNEWPAGE =1;
    /**
     * Written by completeAddressUrl on the script-bridge thread and read by mHandler when it loads
     * the page.
     */
    private String addressUrl="";

    private String extrasFrom = "";
    private String extrasUrl = "";
    /**
     * Set once the login screen has been launched, so a second logged-out resume finishes the
     * activity instead of prompting again.
     */
    private boolean hasLogin = false ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_fragment);


        myWebView = (WebViewReal) findViewById(R.id.content);
        baseWebView = myWebView.getBaseWebView();
        ExchangeGiftJavascriptInterface scoreMallJavaScriptInterface = new ExchangeGiftJavascriptInterface();
        // The name given here is the global object name page script uses to reach the bridge.
        baseWebView.addJavascriptInterface(scoreMallJavaScriptInterface, "ExchangeGiftJavascriptInterface");

        Intent intent = getIntent();
        // The extra must be present: a null value makes the equals calls here and in onResume
        // throw. Any value other than the two below leaves the page unloaded.
        extrasFrom = intent.getStringExtra("content");

        // 判断是从 兑换记录 进来，还是从 商品详情
        if(extrasFrom.equals("exchangeDetail")) {
            setTitle("兑换记录");
            // No load here; onResume runs right after onCreate and loads the list once login is
            // confirmed.
            extrasUrl = getExchangeList();

        }else if(extrasFrom.equals("goodsDetail")){
            setTitle("商品详情");
            extrasUrl = getIntent().getStringExtra("con_url");

            baseWebView.loadUrl(extrasUrl);
        }
    }

    public void loginFirst(){
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }

    /**
     * Builds the signed request for the mall's recordWeb action using the current time in seconds.
     */
    private String getExchangeList(){
        String action = "recordWeb";
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        HashMap<String, String> map = Utils.getBaseHashMap("mall", action, timestamp, this, Const.ScoreKey);
        String signature = Utils.getSignature(map, Crypto.getCommonSecret());
        // The signature is computed over the map before it is added, then included in the
        // converted string.
        map.put("signature", signature);
        String param = Utils.hashmapCovertToUrl(map);
        String url = param;
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(extrasFrom.equals("exchangeDetail")){
            // Checked on every resume, including the first one after onCreate and the return from
            // the login screen.
            if(!BaseUtils.isLogin(this)) {
                if (!hasLogin){
                    loginFirst();
                    hasLogin = true;
                }
                else {
                    finish();
                }
            }
            else if(BaseUtils.isLogin(this)){
                // Rebuilt on each resume so the timestamp and signature are current.
                extrasUrl = getExchangeList();
                baseWebView.loadUrl(extrasUrl);
            }
        }



    }

    class ExchangeGiftJavascriptInterface {

        /**
         * Returns "" after starting login when no user ID is stored. Returns the signed request as
         * a flat JSON string when a signature was produced, and "error" otherwise. The user ID
         * must parse as an int.
         */
        @android.webkit.JavascriptInterface
        public String exchangeGift(int goodId, int num, int cost){
            String userId = Utils.getUID();
            if (userId.isEmpty()) {
                loginFirst();
                return "";
            }else{
            String actionName = "exchange";
            long timeStamp = System.currentTimeMillis()/1000;
            String timestamp = String.valueOf(timeStamp);

            String goodsId = String.valueOf(goodId);
            String goodsNum = String.valueOf(num);
            String needCost = String.valueOf(cost);
            // front_id joins zero-padded fields of 10, 10, 7 and 5 digits, 32 characters in all:
            // for user 42, good 315 and a stored pay_random of 7, the ten-digit timestamp is
            // followed by 0000000042, 0000315 and 00007.
            String time_fill = String.format("%010d", Integer.parseInt(timestamp));
            String time_this = String.format("%05d", Integer.parseInt(String.valueOf(Utils.getInteger(getApplication(), "pay_random", 0))));
            String uid_fill = String.format("%010d", Integer.parseInt(userId));
            String good_id_fill = String.format("%07d", goodId);
            String random_num = time_fill + uid_fill + good_id_fill + time_this;

            // Uses the application context and Const.ScoreKey, the same key as the record-list and
            // address-page requests.
            HashMap<String,String> schemeMap = Utils.getBaseHashMap("mall", actionName ,timestamp,getApplication(), Const.ScoreKey);

            schemeMap.put("good_id", goodsId);
            schemeMap.put("num", goodsNum);
            schemeMap.put("cost", needCost);
            schemeMap.put("front_id", random_num);

            String md5 = Utils.getSignature(schemeMap, Crypto.getCommonSecret());

            if(!md5.isEmpty()){
                schemeMap.put("signature", md5);

                    return simpleMapToJsonStr(schemeMap);
                }
            }

            return "error";
        }

        /**
         * Writes every key and value as a quoted string in the map's iteration order, then cuts
         * the last comma and adds the closing brace, so {a=1, b=2} gives {"a":"1","b":"2"}. A null
         * or empty map yields the text null.
         */
        public String simpleMapToJsonStr(Map<String, String> map) {
            if (map == null || map.isEmpty())
                return "null";

            StringBuilder buffer = new StringBuilder();
            buffer.append("{");
            for(Object key : map.keySet()){
                buffer.append("\"").append(key).append("\"").append(":").append("\"").append(map.get(key)).append("\"");
                buffer.append(",");
            }
            String tempStr = buffer.toString();
            tempStr = tempStr.substring(0, tempStr.length() - 1) + "}";

            return  tempStr;
        }

        /**
         * Signs the order's address-page parameters and appends the signature as a query parameter
         * after conversion. It stores the result in addressUrl and asks mHandler to load it; the
         * same string is also returned to the page.
         */
        @android.webkit.JavascriptInterface
        public String completeAddressUrl(String orderId){

            String params_Address ;
            String action_address = "addressWeb";
            String timestamp_address = String.valueOf(System.currentTimeMillis() / 1000);
            HashMap<String,String> addressMap = Utils.getBaseHashMap("mall",action_address,timestamp_address,getApplication(),Const.ScoreKey);
            addressMap.put("order_id",orderId);

            String signature = Utils.getSignature(addressMap,Crypto.getCommonSecret());

            String param = Utils.hashmapCovertToUrl(addressMap);

            params_Address = param + "&signature=" + signature;

            addressUrl = params_Address;
            mHandler.sendEmptyMessage(OPENNEWPAGE);

            return params_Address;
        }

        /**
         * 地址签名
         */
        @android.webkit.JavascriptInterface
        public String signAddress(int orderId,String name,String telephone,String address){

            String tempAddressUrl = "";
            String addressAction = "modAddress";
            String addressTimeString = String.valueOf(System.currentTimeMillis() / 1000);

            // Unlike the other requests, this map is built with addressKey instead of
            // Const.ScoreKey and is signed with the mall key rather than the common secret.
            HashMap<String,String> addressMap = Utils.getBaseHashMap("mall", addressAction, addressTimeString, getApplication(), addressKey);
            addressMap.put("order_id",String.valueOf(orderId));
            addressMap.put("name",name);
            addressMap.put("telephone",telephone);
            addressMap.put("address",address);

            // Without a mall key the user sees a toast and the page receives "error"; the map
            // built above then goes unused.
            if(TextUtils.isEmpty(Crypto.getJiFenMallKey())){
                KToast.show(getApplication(), KApp.getApplication().getString(R.string.use_official_version));
                return "error";
            }
            String addressSignature = Utils.getSignature(addressMap, Crypto.getJiFenMallKey());
            addressMap.put("signature", addressSignature);
            tempAddressUrl = Utils.hashmapCovertToUrl(addressMap);

            return tempAddressUrl;
        }

        @android.webkit.JavascriptInterface
        public void finishActivity(){
            finish();
        }
    }



    /**
     * Created while the activity is constructed, so it runs messages on the main looper. Only
     * OPENNEWPAGE is handled; any other code is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    baseWebView.loadUrl(addressUrl);
                    break;

            }
        }
    };


}
