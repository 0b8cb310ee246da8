/*
 * Loads the daily listening list one page at a time and publishes each page's beans, along with an
 * end-of-list flag, through two LiveData fields. loadData signs a request that carries the current
 * page number. When a response arrives, the page counter advances and parsing runs on the io pool,
 * turning each item into a HighScoreListeningBean tagged with a source code and a view type.
 * Callers keep calling loadData to page forward, and getIsEnd tells them when to stop.
 */
package com.velberia.cet.v10.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.Application.KApp;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.cet.v10.listening.ListeningDataParse;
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

public class SpecialListeningDailyViewModel extends AndroidViewModel {
    /**
     * Receives each page's beans on their own rather than an accumulated list, so the observer
     * must append them; null means the request failed.
     */
    MutableLiveData<List<HighScoreListeningBean>> mLiveData = new MutableLiveData<>();
    /**
     * Only ever set to 1, when the server marks the last page, and never reset, so once set it
     * stays 1 for the life of the view model.
     */
    MutableLiveData<Integer> mIsEnd = new MutableLiveData<>();

    public SpecialListeningDailyViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<HighScoreListeningBean>> getLiveData(){
        return mLiveData;
    }

    public MutableLiveData<Integer> getIsEnd(){
        return mIsEnd;
    }

    /**
     * Zero-based page index sent as the page parameter. It advances only after a response is
     * received, so a second loadData issued before then requests the same page again.
     */
    int mPage = 0;

    public void loadData(){
        PowerThreadPool.ioThread(()->{
            LinkedHashMap<String, String> commonParams = Utils.getCommonParams(KApp.getApplication());
            commonParams.put("identity", Utils.getV10Identity() + "");
            commonParams.put("key","1000001");
            commonParams.put("page", mPage + "");
            String completeUrl = UrlConst.WRITE_URL + "/write/exam/listen/today/list";
            // Every parameter, page included, must already be in the map here because the
            // signature covers them; the signature is appended last.
            String signature = Utils.getSignatureWithPath(commonParams, completeUrl,Crypto.getOxfordDownloadSecret());
            commonParams.put("signature", signature);
            OkHttpUtils.get()
                    .url(completeUrl)
                    .params(commonParams)
                    .tag(completeUrl)
                    .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mLiveData.postValue(null);
                        }

                        @Override
                        public void onResponse(String response) {
                            PowerThreadPool.ioThread(()->{
                                List<HighScoreListeningBean> list = new ArrayList<>();
                                try {
                                    // Incremented before parsing, so the next call requests the
                                    // next page even if this body fails to parse. For example,
                                    // with mPage at 0 this request fetched page 0 and the next one
                                    // fetches page 1.
                                    mPage ++;
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optInt returns 0 for a missing key, so a response without
                                    // isEnd leaves the flag untouched.
                                    if (jsonObject.optInt("isEnd") == 1){
                                        mIsEnd.postValue(1);
                                    }
                                    JSONArray items = jsonObject.optJSONArray("list");
                                    if (items != null && items.length() > 0){
                                        for (int i = 0 ;i < items.length() ;i ++){
                                            JSONObject jsonObject1 = items.optJSONObject(i);
                                            HighScoreListeningBean bean = new HighScoreListeningBean();
                                            bean.from = 10;
                                            ListeningDataParse.json2HighScoreListeningBean(jsonObject1,bean);
                                            // viewType is assigned after the parser runs, so this
                                            // value overrides anything the parser may set for it.
                                            bean.viewType = 1;
                                            list.add(bean);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }finally {
                                    // A parse failure still posts the beans built so far, or an
                                    // empty list, so the observer can tell a bad body from a
                                    // network error, which posts null.
                                    mLiveData.postValue(list);
                                }
                            });
                        }
                    });
        });
    }
}
