/*
 * Supplies a list of SimpleTryBean either from JSON the caller already holds or from a signed
 * network request. loadData parses a non-empty dataJson straight into a list and posts it without
 * any request. Otherwise it sends the same key-plus-MD5-signature GET used for the personal list
 * and parses the message array. Results reach observers through getLiveData, where null means the
 * request or its parsing failed.
 */
package com.velberia.main_v11.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.main_v11.bean.SimpleTryBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleTryViewModel extends ViewModel {

    private MutableLiveData<List<SimpleTryBean>> mLiveData = new MutableLiveData<>();

    public MutableLiveData<List<SimpleTryBean>> getLiveData() {
        return mLiveData;
    }

    /**
     * A null or empty dataJson sends the network request; any other value must be a JSON array of
     * beans.
     */
    public void loadData(String dataJson) {
        final Gson gson = new Gson();
        if (!TextUtils.isEmpty(dataJson)) {
            // The TypeToken keeps the generic element type, so Gson builds SimpleTryBean objects
            // rather than generic maps.
            List<SimpleTryBean> beanList = gson.fromJson(dataJson, new TypeToken<List<SimpleTryBean>>() {
            }.getType());
            mLiveData.postValue(beanList);
        } else {
            // 网络请求
            String url = Const.SIMPLE_TRY_FULL_IMG_URL;
            LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
            // 默认参数
            params.put("key", "1000001");
            final String secret = Crypto.getOxfordDownloadSecret();
            // The signature is the MD5 of key, timestamp and secret joined in that order.
            String resultStr = params.get("key") + params.get("timestamp") + secret;
            params.put("signature", MD5Calculator.calculateMD5(resultStr));
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failure posts null with no local fallback.
                    mLiveData.postValue(null);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject resultObject = new JSONObject(response);
                        // Here message is read as an array, and each element is parsed from its
                        // string form.
                        JSONArray result = resultObject.optJSONArray("message");
                        List<SimpleTryBean> beanList = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            beanList.add(gson.fromJson(result.optString(i), SimpleTryBean.class));
                        }
                        mLiveData.postValue(beanList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mLiveData.postValue(null);
                    }
                }
            });
        }
    }
}
