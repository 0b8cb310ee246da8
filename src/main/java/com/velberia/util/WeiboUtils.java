/*
 * Lazily builds one shared Weibo share API on first request, registers it, and hands that same
 * instance to every later caller.
 */
package com.velberia.util;

import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 微博
 **/
public class WeiboUtils {

    /**
     * Stays null until the first getInstance call fills it.
     */
    private static IWeiboShareAPI mWeiboShareAPI = null;

    private WeiboUtils() {
    }

    public static IWeiboShareAPI getInstance(Context context) {
        // Only the first call creates and registers the API; later calls ignore their context
        // argument.
        if (mWeiboShareAPI == null) {
            //创建微博API后接口实例
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
            //注册到新浪微博
            mWeiboShareAPI.registerApp();
        }
        return mWeiboShareAPI;
    }
}
