/*
 * Holds the Weibo app key, redirect URL and comma-separated scope, and builds an IWBAPI from them
 * by wrapping the three values in an AuthInfo.
 */
package com.velberia.ciba.base.share.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 * Weibo's api interface wrap.
 */
public class WeiboApi {

    private WeiboApi() {
    }

    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    // 应用的回调页
    public static final String REDIRECT_URL = "http://www.dictapp.example";

    /**
     * 授权时申请的 scope 权限列表
     */
    public static final String SCOPE = "email" + "," + "statuses_to_me_read" + "," + "follow_app_official_microblog";

    public static IWBAPI createApi(Context context) {
        AuthInfo authInfo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);
        IWBAPI wbAPI = WBAPIFactory.createWBAPI(context);
        // The app is registered before the object is returned, so callers get an API already bound
        // to this key, redirect URL and scope.
        wbAPI.registerApp(context, authInfo);
        return wbAPI;
    }
}
