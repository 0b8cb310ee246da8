/*
 * Fetches the category entries for one id, requested with level 2, and publishes them as (id,
 * name) pairs for an indicator. loadIndicatorData sends a signed GET request on a new thread and
 * hands the response string to a second background step that parses it. The result reaches
 * observers of getIndicatorData through postValue, which lets it be set from any thread. A failed
 * request posts null, while a response that cannot be parsed posts an empty list.
 */
package com.velberia.practicalexamples.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticalExamplesDetailActivityViewModel extends AndroidViewModel {

    /**
     * Used here only as a settable holder: observers receive null when the request fails and
     * otherwise a list, which may be empty.
     */
    private MediatorLiveData<List<Pair<Integer,String>>> mIndicatorData = new MediatorLiveData<>();

    public MediatorLiveData<List<Pair<Integer, String>>> getIndicatorData() {
        return mIndicatorData;
    }

    public PracticalExamplesDetailActivityViewModel(Application application) {
        super(application);
    }

    public void loadIndicatorData(int id){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                // Starts from the app's shared parameters; level, id and key are added before
                // signing so the signature covers them, and the signature is appended last so it
                // is not part of its own input.
                LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
                params.put("level", "2");
                params.put("id",id + "");
                params.put("key", "1000001");
                // The signature is computed over the parameters together with the full request
                // path, so this path must stay identical to the URL requested below.
                String sig = Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/scene/sentence/category", Crypto.getOxfordDownloadSecret());
                params.put("signature", sig);
                OkHttpUtils.get()
                        .url(UrlConst.LISTEN_URL + "/listening/scene/sentence/category")
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Network errors go to the observer's onError, which posts null.
                                emitter.onError(e);
                            }

                            @Override
                            public void onResponse(String response) {
                                // Hands the raw body to the observer's onNext, where parsing
                                // happens.
                                emitter.onNext(response);
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {

                        // Parsing runs as a separate Observable on its own new thread; it emits
                        // nothing and only posts the finished list.
                        Observable.create((ObservableEmitter<Object> emitter) -> {
                            List<Pair<Integer, String>> dataList = new ArrayList<>();
                            try {
                                JSONObject rspObj = new JSONObject(response);
                                // Entries come from the "message" array, and a missing or empty
                                // array leaves the list empty. Each entry becomes (id, className);
                                // optInt and optString give 0 and an empty string for missing
                                // fields, so {"id":7,"className":"Hotel"} gives (7, "Hotel").
                                JSONArray dataArray = rspObj.optJSONArray("message");
                                if (dataArray != null && dataArray.length() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        dataList.add(new Pair<>(dataArray.optJSONObject(i).optInt("id"),dataArray.optJSONObject(i).optString("className")));
                                    }
                                }
                            } catch (Exception e) {
                                // A malformed body is swallowed, and any pairs added before the
                                // exception are still posted.
                                e.printStackTrace();
                            }
                            mIndicatorData.postValue(dataList);
                        })
                                .subscribeOn(Schedulers.newThread())
                                .subscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // null tells observers the request failed, as distinct from an empty list.
                        mIndicatorData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
