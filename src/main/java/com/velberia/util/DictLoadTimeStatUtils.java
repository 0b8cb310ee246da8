/*
 * Measures how long a dictionary entry takes to fetch and to draw for each dictionary position,
 * and reports each measurement to a stats endpoint. Callers store three timestamps through the
 * public setters, which persist them with Utils.saveLong under keys built from the tag, the phase
 * and the position. Setting a positive draw-end time triggers sendData, which reads all three
 * back, posts the two durations with a signature and then zeroes the stored values. Load start and
 * load end must therefore be set before draw end, or nothing is sent.
 */
package com.velberia.util;

import android.os.Build;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DictLoadTimeStatUtils {

    public static final String POSITION_COLLINS = "柯林斯";
    public static final String POSITION_OXFORD = "牛津";
    public static final String POSITION_LONGMAN = "朗文";
    public static final String POSITION_XIAOBAI = "小白";
    public static final String POSITION_IDENTITY = "身份词典";
    private static final String TAG = "DictLoadTimeStatUtils_";

    public static void setLoadStartTime(String position, long time) {
        Utils.saveLong(TAG + "loadStartTime" + position, time);
    }

    public static void setLoadEndTime(String position, long time) {
        Utils.saveLong(TAG + "loadEndTime" + position, time);
    }

    /**
     * Passing 0 only stores the value and sends nothing; sendData relies on this to reset the
     * draw-end time without recursing.
     */
    public static void setDrawEndTime(String position, long time, String word) {
        Utils.saveLong(TAG + "drawEndTime" + position, time);
        if (time > 0) {
            sendData(position, word);
        }
    }


    private static long getLoadStartTime(String position) {
        return Utils.getLong(KApp.getApplication(), TAG + "loadStartTime" + position, 0);
    }

    private static long getLoadEndTime(String position) {
        return Utils.getLong(KApp.getApplication(), TAG + "loadEndTime" + position, 0);
    }

    private static long getDrawEndTime(String position) {
        return Utils.getLong(KApp.getApplication(), TAG + "drawEndTime" + position, 0);
    }


    private static void sendData(String position, String word) {
        long loadStartTime = getLoadStartTime(position);
        long loadEndTime = getLoadEndTime(position);
        long drawEndTime = getDrawEndTime(position);
        // A zero means a phase has not been recorded since the last report, so incomplete
        // measurements are dropped without sending.
        if (loadStartTime == 0 || loadEndTime == 0 || drawEndTime == 0) {
            return;
        }
        StringBuilder descep = new StringBuilder();
        descep.append(UrlConst.REPORT2_URL + "/report/report/search/word/time");
        Map<String, String> param = Utils.getCommonParams(KApp.getApplication());
        param.put("word", word);
        // For example, load start 1000, load end 1300 and draw end 1450 give httpTime 300 and
        // renderTime 150.
        param.put("httpTime", String.valueOf(loadEndTime - loadStartTime));
        param.put("renderTime", String.valueOf(drawEndTime - loadEndTime));
        param.put("position", position);
        param.put("mobileType", android.os.Build.MODEL);
        param.put("key", "1000001");
        // The signature is computed before it is put in the map, so it covers the request path and
        // every other parameter.
        param.put("signature", Utils.getSignatureWithPath(param, descep.toString(), Crypto.getOxfordDownloadSecret()));
        OkHttpUtils
                .post()
                .url(descep.toString())
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            int result = mainObject.optInt("code", -1);
                            if (result == 0) {
                                Log.v(TAG, "success");
                            } else {
                                Log.v(TAG, "fail");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.v(TAG, "fail");
                        }
                    }


                });

        // The reset runs as soon as the request is queued, not after the response arrives, so a
        // report that fails is not sent again.
        setLoadStartTime(position, 0);
        setLoadEndTime(position, 0);
        setDrawEndTime(position, 0, word);
    }
}
