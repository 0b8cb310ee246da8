/*
 * Queries VIP services over HTTP and caches the answers for the rest of the app. Each request
 * method checks connectivity first. It then builds a parameter map, signs it with a secret from
 * Crypto and fires an asynchronous GET through OkHttpUtils. Responses are parsed and stored
 * through Utils or BaseUtils, or posted into a LiveData, and network errors are ignored.
 * updateVipInfo also triggers the activity-flag request, whose result lands in the static
 * sIsVipActive that isVipActive reads.
 */
package com.velberia.util;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.interfaces.IOnLoadNetCourseDataComplete;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class VIPCenter {
    private static final String TAG = "VIPCenter";
    /**
     * Starts as true and stays so until an activity-flag response with status 1 and a message
     * object arrives; it is then set from isActive, on the IO thread started in
     * checkVipActiveFlag.
     */
    private static boolean sIsVipActive = true;


    /**
     * Returns the value last set by checkVipActiveFlag, or true if no response has been processed
     * yet, so callers see an active state before the first request completes.
     */
    public static boolean isVipActive() {
        return sIsVipActive;
    }


    /**
     * 更新VIP信息
     */
    public static void updateVipInfo(final Context context) {
        // Without a connection neither the activity flag nor the VIP status is requested, so
        // stored values stay as they are.
        if (!Utils.isNetConnectNoMsg(context)) {
            return;
        }

        // The activity check comes before the login test, so the flag is refreshed for logged-out
        // users too; its response and the status response below arrive in no fixed order.
        checkVipActiveFlag(context);

        if(!BaseUtils.isLogin(context)){
            return;
        }

        String url = Const.URL_VIP;
        // Starts from the common parameter set, sets key to the value used for path signing and
        // strips four common entries before signing; the signature is added after it is computed,
        // so it is not part of its own input.
        LinkedHashMap<String, String> basePM = Utils.getCommonParams(context);
        basePM.put("key", "1000001");
        basePM.remove("sourceId");
        basePM.remove("source");
        basePM.remove("auth_nonce");
        basePM.remove("ck");
        String mSignatureWithPath = Utils.getSignatureWithPath(basePM, url, Crypto.getOxfordDownloadSecret());
        basePM.put("signature", mSignatureWithPath);
        // buildGetUrl folds the signed parameters into the query string, so the GET below passes
        // no separate params.
        url = Utils.buildGetUrl(url, basePM);
        Log.d(TAG, "isVip  url:" + url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {

            @Override
            public void onResponse(String result) {
                Log.d(TAG, "isvip  response:" + result);
                if (Utils.isNull2(result)) {
                    Log.e(TAG, "result is null of isvip");
                    return;

                }
                // JSON parsing and storage run on the IO thread rather than in the callback
                // itself.
                PowerThreadPool.ioThread(() -> {
                    try {
                        JSONObject jsonAll = new JSONObject(result);
                        // Only status 1 with an object under message updates storage; any other
                        // status, a non-object message or malformed JSON leaves VIP_TAG untouched.
                        if (jsonAll.optInt("status") == 1) {
                            JSONObject json = jsonAll.optJSONObject("message");
                            if (json == null) {
                                return;
                            }
                            if ("1".equals(json)) {
                                Utils.saveInteger("VIP_TAG", 1);
                                Log.d(TAG, "is VIP! ");
                            } else {
                                // optInt yields 0 when isVip is missing or not numeric, so such a
                                // response stores 0; vipUrl is saved only when Utils.isNull
                                // returns false for it, otherwise the earlier saved URL is kept.
                                int isVip = json.optInt("isVip");
                                Utils.saveInteger("VIP_TAG", isVip);
                                String url = json.optString("vipUrl");
                                if (!Utils.isNull(url)) {
                                    Utils.saveString(context, "VIP_URL_SAVE_TAG", url);
                                }
                                Log.d(TAG, "is VIP? " + isVip);
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Exception when ISVIP", e);
                    }
                });
            }

            // Failed requests are dropped without a retry, and no stored value changes.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

        });

    }

    /**
     * Builds and signs its parameters the same way as updateVipInfo, but against URL_VIP_ACT. On
     * status 1 with a message object, it sets sIsVipActive to isActive == 1 and saves the raw
     * integer under VIP_ACTIVE_TAG. For example, isActive 2 stores 2 but makes isVipActive return
     * false, and a missing isActive stores 0.
     */
    private static void checkVipActiveFlag(Context context) {
        String url = Const.URL_VIP_ACT;
        LinkedHashMap<String, String> basePM = Utils.getCommonParams(context);
        basePM.put("key", "1000001");
        basePM.remove("sourceId");
        basePM.remove("source");
        basePM.remove("auth_nonce");
        basePM.remove("ck");
        String mSignatureWithPath = Utils.getSignatureWithPath(basePM, url, Crypto.getOxfordDownloadSecret());
        basePM.put("signature", mSignatureWithPath);
        url = Utils.buildGetUrl(url, basePM);
        Log.d(TAG, "vip act  url:" + url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {

            @Override
            public void onResponse(String result) {
                // Unlike updateVipInfo, the empty-result check and the logging also run on the IO
                // thread.
                PowerThreadPool.ioThread(() -> {
                    Log.d(TAG, "vip act  response:" + result);
                    if (Utils.isNull2(result)) {
                        Log.e(TAG, "result is null of vip act");
                        return;

                    }
                    try {
                        JSONObject jsonAll = new JSONObject(result);
                        if (jsonAll.optInt("status") == 1) {
                            JSONObject json = jsonAll.optJSONObject("message");
                            if (json == null) {
                                return;
                            }
                            int isActive = json.optInt("isActive");
                            sIsVipActive = isActive == 1;
                            Utils.saveInteger("VIP_ACTIVE_TAG", isActive);
                            Log.d(TAG, "is VIP Active? " + isActive);
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Exception when vip act", e);
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

        });
    }


    /**
     * When offline it only shows a toast and returns; otherwise Utils.startTransaction receives a
     * descriptor string naming the web activity and its start and final pages.
     */
    public static void startVipActivity(Context context) {
        if (!Utils.isNetConnectNoMsg(context)) {
            KToast.show(context, "该功能需要开通会员");
            return;
        }
        Utils.startTransaction(context, "{activity:com.velberia.VipCenterWebActivity,url:'http://member.example/vip/index.php?c=vip&m=vip_jump',final_url:'http://member.example/vip/index.php?c=vip&m=vip_jump',admob_id='1'}");
    }

    /**
     * 判断用户是否购买过9.9界面的课程
     */
    public static void checkNineDotNineVip(IOnLoadNetCourseDataComplete onLoadNetCourseDataComplete) {
        // When offline the request is skipped and onLoadNetCourseDataComplete is not called.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            return;
        }
        try {
            // The timestamp is in whole seconds; for example, 1,234,567 ms becomes "1234".
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String mURL = Const.URL_VIP_MESSAGE;
            HashMap<String, String> mParams = new HashMap<>();
            mParams.put("c", "vip");
            mParams.put("m", "userHasBuySimpleHomePageOut");
            mParams.put("client", String.valueOf(1));
            mParams.put("source", "2");
            mParams.put("v", T.getVersionName(KApp.getApplication()));
            mParams.put("sv", T.getCurrentapiVersion());
            mParams.put("key", "100006");
            // A fresh 10-character nonce and the timestamp make each signature differ between
            // calls; the signature covers every entry put before it, pic_id included.
            mParams.put("nonce_str", Utils.getRandomString(10));
            mParams.put("timestamp", String.valueOf(time));
            mParams.put("uid", Utils.getUID(KApp.getApplication()));
            mParams.put("uuid", Utils.getUUID(KApp.getApplication()));
            // pic_id is the integer stored under "last_simple_id" plus the user id, or -1 when
            // nothing is stored for that user.
            mParams.put("pic_id", "" + Utils.getInteger(KApp.getApplication(), "last_simple_id" + Utils.getUID(), -1));
            String signature = Utils.getSignature(mParams, Crypto.getCommonSecret());
            mParams.put("signature", signature);
            OkHttpUtils
                    .get()
                    .url(mURL)
                    .params(mParams)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            // An empty response skips storage but still reaches the callback
                            // below.
                            if (!Utils.isNull2(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Saves hasBuy (0 when absent) and the whole raw response
                                    // text, so later readers can parse it again.
                                    Utils.saveInteger("has9.9vip", jsonObject.optInt("hasBuy"));
                                    Utils.saveString("subject9.9vip", response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // onComplete(1) fires for every response received, even an empty or
                            // unparsable one, but not on a network error, where no callback is
                            // made.
                            if (onLoadNetCourseDataComplete != null) {
                                onLoadNetCourseDataComplete.onComplete(1);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as checkNineDotNineVip but with the caller's picId, and puts the
     * answer only into hasBuy, not into storage. postValue hands the value to observers on the
     * main thread. hasBuy becomes true only when the response's hasBuy equals 1, otherwise false.
     * Nothing is posted on an empty response, bad JSON or a network error.
     */
    public static void checkSingleNineDotNineVip(int picId, MutableLiveData<Boolean> hasBuy) {
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())) {
            return;
        }
        try {
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String mURL = Const.URL_VIP_MESSAGE;
            HashMap<String, String> mParams = new HashMap<>();
            mParams.put("c", "vip");
            mParams.put("m", "userHasBuySimpleHomePageOut");
            mParams.put("client", String.valueOf(1));
            mParams.put("source", "2");
            mParams.put("v", T.getVersionName(KApp.getApplication()));
            mParams.put("sv", T.getCurrentapiVersion());
            mParams.put("key", "100006");
            mParams.put("nonce_str", Utils.getRandomString(10));
            mParams.put("timestamp", String.valueOf(time));
            mParams.put("uid", Utils.getUID(KApp.getApplication()));
            mParams.put("uuid", Utils.getUUID(KApp.getApplication()));
            mParams.put("pic_id", picId + "");
            String signature = Utils.getSignature(mParams, Crypto.getCommonSecret());
            mParams.put("signature", signature);
            OkHttpUtils
                    .get()
                    .url(mURL)
                    .params(mParams)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            if (!Utils.isNull2(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.optInt("hasBuy") == 1) {
                                        hasBuy.postValue(true);
                                    } else {
                                        hasBuy.postValue(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取用户VIP等级
    public static void getVipLevel(Context context) {
        // Offline and logged-out users both skip the request and keep any stored level.
        if (!Utils.isNetConnectNoMsg(context)) {
            return;
        }
        if(!BaseUtils.isLogin(context)){
            return;
        }
        try {
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            String mURL = Const.URL_VIP_MESSAGE;
            HashMap<String, String> mParams = new HashMap<>();
            mParams.put("c", "vip");
            // user_vip_stat asks for the level; unlike the two purchase queries, no pic_id is
            // sent.
            mParams.put("m", "user_vip_stat");
            mParams.put("client", String.valueOf(1));
            mParams.put("source", "2");
            mParams.put("v", T.getVersionName(KApp.getApplication()));
            mParams.put("sv", T.getCurrentapiVersion());
            mParams.put("key", "100006");
            mParams.put("nonce_str", Utils.getRandomString(10));
            mParams.put("timestamp", String.valueOf(time));
            mParams.put("uid", Utils.getUID(KApp.getApplication()));
            mParams.put("uuid", Utils.getUUID(KApp.getApplication()));
            String signature = Utils.getSignature(mParams, Crypto.getCommonSecret());
            mParams.put("signature", signature);
            OkHttpUtils
                    .get()
                    .url(mURL)
                    .params(mParams)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            if (!Utils.isNull2(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only a response with a vip_stat field replaces the saved
                                    // level; the value is encrypted with BaseUtils.enEncrypt and
                                    // stored under the MD5 of "vip_level", so readers must derive
                                    // the same key and decrypt it.
                                    if (jsonObject.has("vip_stat")) {
                                        String vipLevelKey = MD5Calculator.calculateMD5("vip_level");
                                        Utils.saveString(context, vipLevelKey, BaseUtils.enEncrypt(jsonObject.optString("vip_stat"), Crypto.getOxfordDescryptSecret()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
