/*
 * Sends a GET request for feed ads, building the query from device, app version, user identifiers
 * and a timestamp signature, and hands the response to the caller's callback.
 */
package com.velberia.util;

import android.os.Build;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    public static void request(int appId,Callback callback){
        Map<String,String> data = new HashMap<>();
        data.put("","");
        data.put("","feeds_ad");
        data.put("uid",Utils.getUID());
        data.put("",KCommand.GetVersionName(KApp.getApplication()));
        data.put("client",String.valueOf(1));
        // Unix time in seconds; the same value feeds both the timestamp parameter and the sign.
        String time = String.valueOf(System.currentTimeMillis()/1000);
        data.put("timestamp",time);
        data.put("sign",Utils.getSign("","1",time));
        data.put("","android"+Build.VERSION.RELEASE);
        data.put("uuid",Utils.getUUID(KApp.getApplication()));
        data.put("type",String.valueOf(appId));
        data.putAll(Utils.getAllThirdAdParams());
        // The cache key is an MD5 of "adRequest" plus appId and uid, and the connect timeout is
        // 2000 ms.
        OkHttpUtils.get().url(Const.SEARCH_NET_WORD_URL).params(data).build().cache(MD5Calculator.calculateMD5("adRequest"+appId+Utils.getUID()))
                .connTimeOut(2000)
                .execute(callback);
    }
}
