/*
 * Fetches the column tabs for one study type from the write service and publishes them as (type,
 * title) pairs through a LiveData. loadIndicatorData builds signed query parameters on the io pool
 * and issues a GET. The response is handed back to the io pool for parsing, and the result is
 * posted with postValue because none of this runs on the main thread. A failed request posts null,
 * while any response that arrives posts a list, which is empty if parsing finds nothing or fails.
 */
package com.velberia.cet.v10.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialHighScoreIndicatorViewModel extends AndroidViewModel {
    /**
     * Holds the latest tab list: observers receive null after a network error and a list, possibly
     * empty, otherwise.
     */
    MediatorLiveData<List<Pair<String,String>>> mIndicatorData = new MediatorLiveData<>();

    public SpecialHighScoreIndicatorViewModel(@NonNull Application application) {
        super(application);
    }
    public MediatorLiveData<List<Pair<String,String>>> getIndicatorData(){
        return mIndicatorData;
    }

    public void loadIndicatorData(String studyType){
        PowerThreadPool.ioThread(()->{
            LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
            commonParams.put("identity", Utils.getV10Identity() + "");
            commonParams.put("key","1000001");
            commonParams.put("studyType", studyType);
            String completeUrl = UrlConst.WRITE_URL + "/write/exam/column/type";
            // The signature covers the full URL and every parameter put so far, so all parameters
            // must be added before this call. The signature itself is appended afterwards and is
            // not part of the signed set.
            String signature = Utils.getSignatureWithPath(commonParams, completeUrl,Crypto.getOxfordDownloadSecret());
            commonParams.put("signature", signature);
            OkHttpUtils.get()
                    .url(completeUrl)
                    .params(commonParams)
                    .tag(completeUrl)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mIndicatorData.postValue(null);
                }

                @Override
                public void onResponse(String response) {
                    // Parsing is moved back onto the io pool rather than done inside the callback,
                    // which is why the result is delivered with postValue.
                    PowerThreadPool.ioThread(()->{
                        List<Pair<String,String>> list = new ArrayList<>();
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.optJSONArray("list");
                            if (array != null && array.length() > 0){
                                for (int i = 0 ;i < array.length() ;i ++){
                                    JSONObject item = array.optJSONObject(i);
                                    // optString falls back to an empty string for absent keys, so
                                    // an item without type or title still yields a pair.
                                    list.add(new Pair<>(item.optString("type"),item.optString("title")));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            // Posting in finally means a malformed body still delivers the pairs
                            // parsed before the failure, or an empty list if none were parsed.
                            mIndicatorData.postValue(list);
                        }
                    });
                }
            });
        });
    }
}
