/*
 * Loads the category list and publishes it as PracticalExamplesBean cards. loadData signs and
 * sends a GET request on a new thread, then passes the response string to a second background step
 * that builds one bean per entry. The result is delivered through postValue on getLiveData. A
 * failed request posts null, and a response that cannot be parsed posts an empty list.
 */
package com.velberia.practicalexamples.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.practicalexamples.bean.PracticalExamplesBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticalExamplesViewModel extends AndroidViewModel {

    /**
     * Holds the latest card list; null means the request failed, and an empty list means nothing
     * could be parsed.
     */
    private MutableLiveData<List<PracticalExamplesBean>> mLiveData = new MutableLiveData<>();

    public MutableLiveData<List<PracticalExamplesBean>> getLiveData() {
        return mLiveData;
    }

    public PracticalExamplesViewModel(Application application) {
        super(application);

    }

    public void loadData(){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                // The shared parameters plus key are signed together with the request path, and
                // the signature is added only after signing so it is not part of its own input.
                LinkedHashMap<String, String> params = Utils.getCommonParams(getApplication());
                params.put("key", "1000001");
                // The signed path must stay identical to the URL requested below, or the signature
                // will not correspond to the request.
                String sig = Utils.getSignatureWithPath(params, UrlConst.LISTEN_URL + "/listening/scene/sentence/category", Crypto.getOxfordDownloadSecret());
                params.put("signature", sig);
                OkHttpUtils.get()
                        .url(UrlConst.LISTEN_URL + "/listening/scene/sentence/category")
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Errors reach the observer's onError, which posts null.
                                emitter.onError(e);
                            }

                            @Override
                            public void onResponse(String response) {
                                // The raw body goes to onNext, where parsing happens.
                                emitter.onNext(response);
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {

                        // Parsing runs as a separate Observable on its own new thread; it emits
                        // nothing and only posts the finished list.
                        Observable.create((ObservableEmitter<Object> emitter) -> {
                            List<PracticalExamplesBean> dataList = new ArrayList<>();
                            try {
                                JSONObject rspObj = new JSONObject(response);
                                JSONArray dataArray = rspObj.optJSONArray("message");
                                if (dataArray != null && dataArray.length() > 0) {
                                    // Builds one card per array entry; missing numeric fields read
                                    // as 0 and missing strings as empty.
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        PracticalExamplesBean bean = new PracticalExamplesBean();
                                        JSONObject obj = dataArray.optJSONObject(i);
                                        bean.id = obj.optInt("id");
                                        // The card's count is filled from joinCount.
                                        bean.count = obj.optInt("joinCount");
                                        // The summary joins three counts in a fixed text pattern:
                                        // bigSceneCount 3, smallSceneCount 12 and sentenceCount 40
                                        // give "3大个场景, 12个小场景, 40个例句".
                                        bean.description = obj.optInt("bigSceneCount") + "大个场景, " +
                                                obj.optInt("smallSceneCount") + "个小场景, " +
                                                obj.optInt("sentenceCount") + "个例句";
                                        bean.title = obj.optString("className");
                                        bean.imageUrl = obj.optString("image");
                                        dataList.add(bean);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors are swallowed, and any cards built before the
                                // failure are still posted.
                                e.printStackTrace();
                            }
                            mLiveData.postValue(dataList);
                        })
                                .subscribeOn(Schedulers.newThread())
                                .subscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // null tells observers the request failed, as opposed to an empty result.
                        mLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
