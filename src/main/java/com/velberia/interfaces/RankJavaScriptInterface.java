/*
 * Bridge that a WebView page can call to get the signed-in user's identity as a JSON string. When
 * nobody is signed in, it opens the login screen for a result instead, tagged with
 * JS_REQUEST_CODE.
 */
package com.velberia.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.velberia.Login;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;

import org.json.JSONObject;

public class RankJavaScriptInterface {
    /**
     * Request code for the login screen started from getInformation; the result comes back with
     * this value.
     */
    public static final int JS_REQUEST_CODE = 369;
    private Context mContext;

    public RankJavaScriptInterface(Context context) {
        this.mContext = context;
    }

    /**
     * Returns an empty string when nobody is signed in or when building the JSON throws; otherwise
     * the string holds uuid, uid, v, sv, client and timestamp.
     */
    @JavascriptInterface
    public String getInformation() {
        String infoParam = "";
        boolean isLogin = false;
        isLogin = BaseUtils.isLogin(mContext);
        if (isLogin) {
            // Seconds since the epoch, sent as a decimal string.
            Long now = System.currentTimeMillis() / 1000;
            String uuid = "";
            try {
                uuid = Utils.getUUID(mContext);
                String uid = Utils.getUID();
                JSONObject obj = new JSONObject();
                obj.put("uuid", uuid);
                obj.put("uid", uid);
                obj.put("v", KCommand.GetVersionName(mContext));
                obj.put("sv", "android" + Build.VERSION.RELEASE);
                obj.put("client", String.valueOf(1));
                obj.put("timestamp", String.valueOf(now.intValue()));
                infoParam = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The context must be an Activity, since it is cast to start the login screen for a
            // result.
            Intent i = new Intent(mContext, Login.class);
            ((Activity)mContext).startActivityForResult(i, JS_REQUEST_CODE);
        }
        return infoParam;
    }
}
