/*
 * Holds two LiveData streams for a user-center screen and fills them from two signed GET requests
 * sent with OkHttpUtils. getVipPromotionData needs no login and posts either a parsed
 * UserCenterVipData or null to the data stream. getVipLevel runs only when the network is up and
 * the user is logged in; it stores the returned vip_stat locally in encrypted form and then posts
 * true to the status stream. Both methods return at once and deliver results only through
 * postValue, so callers observe the LiveData getters rather than a return value.
 */
package com.velberia.mylist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.AppVersionInfo;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class UserCenterViewModel extends AndroidViewModel {



    public UserCenterViewModel(Application application) {
        super(application);
    }
    /**
     * In the code shown this only ever receives true, posted after vip_stat has been saved; a
     * failed or stat-less reply posts nothing, so observers see no change.
     */
    public MutableLiveData<Boolean> getVipStatusLiveData() {
        return vipStatusLiveData;
    }
    private MutableLiveData<Boolean> vipStatusLiveData = new MutableLiveData<>();

    /**
     * Receives null whenever the promotion request fails or its body cannot be parsed, so
     * observers must treat null as the failure signal.
     */
    public MutableLiveData<UserCenterVipData> getUserCenterVipDataMutableLiveData() {
        return userCenterVipDataMutableLiveData;
    }

    private MutableLiveData<UserCenterVipData> userCenterVipDataMutableLiveData = new MutableLiveData<>();

    /**
     * 获取vip的活动页信息（无需登录）
     */
    public void getVipPromotionData() {
        String language = "1000005";
        String gateway = UrlConst.MY_URL;
        String urlPath = "/vip/index.php";
        String securityKey = Const.AUTH_SECRET;
        // Whole seconds since the epoch, truncated; for example 5,250 ms gives "5".
        String second = String.valueOf(System.currentTimeMillis() / 1000);
        // The MD5 is taken over the language code, device UUID, seconds and secret concatenated in
        // that order; changing the order or any part changes the hash that is sent as
        // auth_signature.
        String authSignature = MD5Calculator.calculateMD5(language + Utils.getUUID(getApplication()) + second + securityKey);
        String url = gateway + urlPath;
        LinkedHashMap<String,String> map = Utils.getCommonParams(getApplication());
        map.put("c", "vip");
        map.put("m", "vip_v10_3_3_op");
        map.put("auth_signature", authSignature);
        OkHttpUtils
                .get()
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        userCenterVipDataMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            // A body that fromJson cannot map to UserCenterVipData throws here and
                            // is caught below, so it is reported the same way as a network error.
                            UserCenterVipData vipData = gson.fromJson(response, UserCenterVipData.class);
                            userCenterVipDataMutableLiveData.postValue(vipData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            userCenterVipDataMutableLiveData.postValue(null);
                        }
                    }
                });
    }


    /**
     * Returns silently when offline or logged out, so observers of the status stream receive no
     * value in those cases.
     */
    public void getVipLevel() {
        if (!Utils.isNetConnectNoMsg(getApplication())) {
            return;
        }
        if (!BaseUtils.isLogin(getApplication())) {
            return;
        }
        try {
            String second = String.valueOf(System.currentTimeMillis() / 1000);
            String user_vip_stat_url = Const.URL_VIP_MESSAGE;
            HashMap<String, String> map = new HashMap<>();
            map.put("c", "vip");
            map.put("m", "user_vip_stat");
            map.put("client", String.valueOf(1));
            map.put("source", "2");
            map.put("v", AppVersionInfo.getVersionName(getApplication()));
            map.put("sv", AppVersionInfo.getCurrentapiVersion());
            map.put("key", "100006");
            map.put("nonce_str", Utils.getRandomString(10));
            map.put("timestamp", String.valueOf(second));
            map.put("uid", Utils.getUID(getApplication()));
            map.put("uuid", Utils.getUUID(getApplication()));

            // The signature is computed over every parameter put above and only then added to the
            // map, so it never covers itself; a parameter added after this line would be sent
            // without being signed.
            String s = Utils.getSignature(map, Crypto.getCommonSecret());
            map.put("signature", s);
            OkHttpUtils
                    .get()
                    .url(user_vip_stat_url)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        // Network failures are ignored and no LiveData value is posted.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String s) {
                            if (!Utils.isNull2(s)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (jsonObject.has("vip_stat")) { // 更新本地vip_level
                                        // The value is stored under the MD5 of the literal
                                        // "vip_level" rather than the plain name, so any reader
                                        // must hash the same key and decrypt with the same secret.
                                        String vip_level_key_md5 = MD5Calculator.calculateMD5("vip_level");
                                        Utils.saveString(getApplication(), vip_level_key_md5, BaseUtils.enEncrypt(jsonObject.optString("vip_stat"),Crypto.getOxfordDescryptSecret()));
                                        // postValue may be called from any thread, so this holds
                                        // whichever thread the callback runs on.
                                        getVipStatusLiveData().postValue(true);
                                    }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                }
                            }
                        }
                    });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
