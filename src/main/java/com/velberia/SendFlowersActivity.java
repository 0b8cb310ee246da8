/*
 * Opens the flower-gift web page for a target user named in the intent and exposes a bridge the
 * page calls for signed send data, toasts and closing. createUrl puts the gift/send controller and
 * method, client details, the target and a signature into the query string of the first load.
 * getFlowersInfo returns the same identity fields as JSON, signed afresh at call time for gift 19.
 */
package com.velberia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class SendFlowersActivity extends Activity{

    private static final String TAG = "SendFlowersActivity";

    private Context mContext;
    private BaseWebView mWebView;
    /**
     * Filled from the target_uid and target_name extras in onCreate before the page URL is built
     * from them.
     */
    private String mTargetUid = "";
    private String mTargetName = "";

    private static final String controllerName = "gift";
    private static final String methodName = "send";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        mTargetUid = intent.getStringExtra("target_uid");
        mTargetName = intent.getStringExtra("target_name");
        setContentView(R.layout.activity_send_flowers);
        initAllViews();
    }

    private void initAllViews() {
        WebViewReal mWebViewReal = (WebViewReal)findViewById(R.id.content);
        mWebView = mWebViewReal.getBaseWebView();
        mWebView.addJavascriptInterface(new FlowersJavaScriptInterface(), "FlowersScript");
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(createUrl());
    }

    private String createUrl(){
        StringBuilder builder = new StringBuilder(Const.SCORE_URL);
        // Seconds since the epoch, sent as an int; the same truncated value feeds both the
        // timestamp parameter and the signature, so they match.
        Long tempTimestamp = System.currentTimeMillis()/1000;
        // Values are appended as they are, in this order, and sv joins the platform name with the
        // OS release string.
        builder.append("?c=").append(controllerName).
                append("&m=").append(methodName).
                append("&key=").append("100006").
                append("&client=").append(1).
                append("&timestamp=").append(tempTimestamp.intValue()).
                append("&uid=").append(Utils.getUID(mContext)).
                append("&uuid=").append(Utils.getUUID(mContext)).
                append("&targetUid=").append(mTargetUid).
                append("&name=").append(mTargetName).
                append("&sv=").append("android").append(Build.VERSION.RELEASE).
                append("&v=").append(KCommand.GetVersionName(mContext)).
                append("&signature=").append(Utils.getFlowersSign("100006",String.valueOf(tempTimestamp.intValue()),
                        Crypto.getCommonSecret(),Utils.getUID(mContext),mTargetUid));
        return builder.toString();
    }

    class FlowersJavaScriptInterface {

        /**
         * Returns the request fields as a JSON string for the page. signature covers key,
         * timestamp, secret, uid and the gift ID, while signature2 also puts the target uid before
         * the gift ID. Both use one timestamp, so they agree with the timestamp field. Any
         * exception leaves the result as an empty string.
         */
        @android.webkit.JavascriptInterface
        public String getFlowersInfo() {
            String resultInfo = "";
            Long tempTimestamp = System.currentTimeMillis()/1000;
            try {
                JSONObject object = new JSONObject();
                object.put("key","100006");
                object.put("client",String.valueOf(1));
                object.put("timestamp",String.valueOf(tempTimestamp.intValue()));
                object.put("uid",Utils.getUID(mContext));
                object.put("uuid",Utils.getUUID(mContext));
                object.put("targetUid",mTargetUid);
                object.put("v",KCommand.GetVersionName(mContext));
                object.put("sv","android"+Build.VERSION.RELEASE);
                object.put("gift_id","19");
                object.put("signature",Utils.getFlowersSign("100006",String.valueOf(tempTimestamp.intValue()),
                        Crypto.getCommonSecret(),Utils.getUID(mContext),"19"));
                object.put("signature2",Utils.getFlowersSign("100006",String.valueOf(tempTimestamp.intValue()),
                                            Crypto.getCommonSecret(),Utils.getUID(mContext),mTargetUid,"19"));
                resultInfo = object.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
            return resultInfo;
        }

        /**
         * Called by page script when it is done; ends the activity.
         */
        @android.webkit.JavascriptInterface
        public void closeWindow(){
            finish();
        }

        /**
         * Shows text supplied by the page as a toast.
         */
        @android.webkit.JavascriptInterface
        public void showHint(String info){
            KToast.show(mContext,info);
        }

    }
}
