/*
 * Shows the daily ranking page in a web view and links it to native screens. The page URL carries
 * uid, uuid, OS version and app version from createUrl. Links of the form userinfo:<id> open
 * UserInfoActivity for a result instead of navigating, and a result code of 110 with a non-empty
 * "data" extra is handed back to the page by calling its userFresh function. A local "fresh"
 * broadcast reloads the page from a newly built URL.
 */
package com.velberia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.comui.BaseWebView;
import com.velberia.comui.WebViewReal;
import com.velberia.interfaces.RankJavaScriptInterface;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.velberia.zhuanlan.UserInfoActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class RankActivity extends BaseActivity {

    private static final String TAG = "RankActivity";
    private boolean mIsFirst = true;
    private Context mContext;
    private BaseWebView mWebView;

    /**
     * Request code used to recognise results from UserInfoActivity in onActivityResult.
     */
    public static final int RANK_REQUEST_CODE = 445;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fresh");
        // Registered here and unregistered in onDestroy; mReceiver is a field set at construction,
        // so it already exists when onCreate runs.
        registerLocalBroadcast(mReceiver, intentFilter);
        setContentView(R.layout.activity_rank);
        setTitle(R.string.daily_rank);


        WebViewReal webViewReal = (WebViewReal) findViewById(R.id.content);
        mWebView = webViewReal.getBaseWebView();
        // Lets the page call methods of RankJavaScriptInterface under the name RankScript.
        mWebView.addJavascriptInterface(new RankJavaScriptInterface(mContext), "RankScript");
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                Log.e(TAG, "shouldOverrideUrlLoading --> s = " + s );
                String[] split = s.split(":");
                if (split.length == 2){
                    String from = split[0];
                    String userId = split[1];
                    if (from.equals("userinfo")){
                        Intent intent =new Intent();
                        intent.setClass(mContext, UserInfoActivity.class);
                        intent.putExtra("user_id", userId);
                        intent.putExtra("from", "web");
                        startActivityForResult(intent, RANK_REQUEST_CODE);
                        return true;
                    }

                }
                // Returning false lets the web view load the URL itself.
                return false;
            }
        });

        StringBuilder url = createUrl();
        mWebView.loadUrl(url.toString());


    }

    /**
     * Built afresh on each call, so a reload after "fresh" uses the current uid; sv is "android"
     * followed directly by the release number.
     */
    private StringBuilder createUrl() {
        StringBuilder url = new StringBuilder(UrlConst.SCORE_URL + "/index.php?c=rankweb&m=main");
        url.append("&uid=").append(Utils.getUID(mContext))
                .append("&uuid=").append(Utils.getUUID(mContext))
                .append("&sv=").append("android").append(Build.VERSION.RELEASE)
                .append("&v=").append(KCommand.GetVersionName(mContext));
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RANK_REQUEST_CODE){
            if (resultCode == 110 && data != null && !TextUtils.isEmpty(data.getStringExtra("data"))){
                // The extra is escaped before it is inserted inside single quotes, so its text
                // stays a string value.
                String commond = "javascript:userFresh('" + jsEscape(data.getStringExtra("data")) + "')";
                mWebView.loadUrl(commond);
            }
        }
    }

    private static String jsEscape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        unregisterLocalBroadcast(mReceiver);
        super.onDestroy();
    }

    LoginReceiver mReceiver = new LoginReceiver();

    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "fresh" action is acted on; the page is reloaded rather than patched.
            if (intent.getAction().equals("fresh")) {
                mWebView.loadUrl(createUrl().toString());
            }
        }

    }
}
