/*
 * Fetches search recommendations with a signed GET that carries only the common parameters and
 * key. The "data" object is deserialized by Gson into a TickRecommendListData and posted to one
 * LiveData. A network error, an unparseable body or a missing "data" all post null, so null is the
 * only failure signal observers receive.
 */
package com.velberia.douci.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.bean.TickRecommendListData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class TickWordRecommendViewModel extends AndroidViewModel {

    private MutableLiveData<TickRecommendListData> recommendMutableLiveData = new MutableLiveData<>();

    public TickWordRecommendViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<TickRecommendListData> getRecommendMutableLiveData() {
        return recommendMutableLiveData;
    }

    /**
     * Returns nothing; the result arrives later through getRecommendMutableLiveData().
     */
    public void getRecommendData() {
        final String uploadUrl = Const.TICK_WORD_SEARCH_RECOMMEND_URL;
        LinkedHashMap<String, String> params = TikAppDelegate.getInstance().getCommonParams(getApplication());
        params.put("key", "1000001");
        // The signature is computed over uploadUrl, the same URL passed to get() below, so the two
        // must stay identical.
        String signature = TikAppDelegate.getInstance().getSignatureWithPath(params, uploadUrl, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(uploadUrl).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                recommendMutableLiveData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // optJSONObject yields null both when "data" is absent and when it is not an
                    // object, and both cases post null below.
                    JSONObject object = new JSONObject(response).optJSONObject("data");
                    if (object != null) {
                        // The object is serialized back to a string so that Gson can map it onto
                        // TickRecommendListData.
                        TickRecommendListData recommendListData = new Gson().fromJson(object.toString(), TickRecommendListData.class);
                        recommendMutableLiveData.postValue(recommendListData);
                    } else {
                        recommendMutableLiveData.postValue(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    recommendMutableLiveData.postValue(null);
                }
            }
        });
    }
}
