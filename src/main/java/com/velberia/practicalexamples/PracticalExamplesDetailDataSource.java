/*
 * Page-keyed paging source that fetches the sentence list for one id from a signed GET endpoint
 * and flattens each group into a title row followed by its sentence rows. loadInitial asks for
 * page 1 and loadAfter for the page in its key. The next key is the page plus one, or -1 once the
 * server marks the last page, and -1 stops further loads. Each load runs the HTTP call on a new
 * thread through RxJava, then parses on another new thread and hands the rows to the paging
 * callback. Progress and errors go to mNetworkState, which the factory and repository expose.
 */
package com.velberia.practicalexamples;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.practicalexamples.bean.NetworkState;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailBaseBean;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailContentBean;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailTitleBean;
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

public class PracticalExamplesDetailDataSource extends PageKeyedDataSource<Integer, PracticalExamplesDetailBaseBean> {

    /**
     * Appended to UrlConst.LISTEN_URL; both loads call the same endpoint and differ only in the
     * page number.
     */
    private static final String URL_PATH = "/listening/scene/sentence/list";
    /**
     * Written with postValue because every update comes from a background thread.
     */
    public MutableLiveData<NetworkState> mNetworkState = new MutableLiveData<>();

    private int mId;

    public PracticalExamplesDetailDataSource(int id) {
        mId = id;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, PracticalExamplesDetailBaseBean> callback) {
        // FIRST_LOADING marks the initial page; loadAfter posts LOADING instead.
        mNetworkState.postValue(NetworkState.FIRST_LOADING());

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A LinkedHashMap keeps the parameters in the order they are put.
                LinkedHashMap<String, String> params = Utils.getCommonParams(KApp.getApplication());
                params.put("key", "1000001");
                params.put("page", "1");
                params.put("id", mId + "");
                String url = UrlConst.LISTEN_URL + URL_PATH;
                // The signature is computed over the map before "signature" is added, so it covers
                // the common params plus key, page and id; params added after this line are left
                // out of it.
                String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
                params.put("signature", signature);
                OkHttpUtils.get()
                        .url(url)
                        .params(params)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Network failures reach the observer's onError, which posts
                                // FIRST_FAILED and does not call the paging callback.
                                emitter.onError(e);
                            }

                            @Override
                            public void onResponse(String response) {
                                // Emits the body once; no onComplete is sent.
                                emitter.onNext(response);
                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread()).subscribe(new Observer<String>() {

            // Stays false unless parsing reaches the lastPage check, so a failed parse still
            // yields next key 2.
            private boolean mIsAll = false;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String response) {
                // Parsing and the callback run on yet another new thread, not on the thread that
                // got the response.
                Observable.create(new ObservableOnSubscribe<List<PracticalExamplesDetailBaseBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PracticalExamplesDetailBaseBean>> emitter) throws Exception {
                        List<PracticalExamplesDetailBaseBean> list = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject messageJSONObject = jsonObject.optJSONObject("message");
                            JSONArray dataJSONArray = messageJSONObject.optJSONArray("list");

                            for (int i = 0; i < dataJSONArray.length(); i++) {
                                JSONObject object = dataJSONArray.optJSONObject(i);
                                // On the first page the first group gets no title row; later
                                // groups do. With groups A(2) and B(1) the list is A1, A2, title
                                // "B(1)", B1, and each sentence still carries its group label in
                                // superTitle.
                                if (i > 0) {
                                    PracticalExamplesDetailTitleBean titleBean = new PracticalExamplesDetailTitleBean();
                                    titleBean.title = object.optString("className") + "(" + object.optInt("sentenceCount") + ")";
                                    list.add(titleBean);
                                }
                                JSONArray sentenceJSONArray = object.optJSONArray("sentenceList");
                                for (int ii = 0; ii < sentenceJSONArray.length(); ii++) {
                                    JSONObject obj = sentenceJSONArray.optJSONObject(ii);
                                    PracticalExamplesDetailContentBean contentBean = new PracticalExamplesDetailContentBean();
                                    contentBean.superTitle = object.optString("className") + "(" + object.optInt("sentenceCount") + ")";
                                    contentBean.title = obj.optString("contentChinese");
                                    contentBean.id = obj.optInt("contentId");
                                    contentBean.content = obj.optString("content");
                                    contentBean.voiceUrl = obj.optString("voiceUrl");
                                    contentBean.type = 1;
                                    // The record path is the cache dir plus a fixed prefix plus
                                    // the MD5 of voiceUrl plus ".tm", so the same voice URL always
                                    // maps to the same file.
                                    contentBean.recordUrl = Const.DAILY_READING_RECORD_CACHE + "practical_example" + MD5Calculator.calculateMD5(contentBean.voiceUrl) + ".tm";
                                    list.add(contentBean);

                                }
                            }
                            // Only lastPage equal to 1 means no more pages; any other value, or a
                            // missing one read as 0, means more pages follow.
                            mIsAll = (1 == messageJSONObject.optInt("lastPage")) ? true : false;
                            if (mIsAll) {
                                mNetworkState.postValue(NetworkState.ALL());
                            } else {
                                mNetworkState.postValue(NetworkState.LOADED());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This onError is the outer observer's, so a parse failure posts
                            // FIRST_FAILED. The code then falls through and passes the rows built
                            // so far to the callback.
                            onError(e);
                        }
                        // Previous key is 1; next key is -1 when all is loaded, else 2, so with
                        // lastPage 0 the next loadAfter asks for page 2.
                        callback.onResult(list, 1, mIsAll ? -1 : 2);
                    }
                }).subscribeOn(Schedulers.newThread()).subscribe();
            }

            @Override
            public void onError(Throwable e) {
                mNetworkState.postValue(NetworkState.FIRST_FAILED());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Empty, so nothing is ever loaded before the first page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PracticalExamplesDetailBaseBean> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, PracticalExamplesDetailBaseBean> callback) {
        // -1 marks that the last page has already been loaded
        if (params.key == -1) {
            // Returns without a request, a network-state post or a callback.
            return;
        }
        mNetworkState.postValue(NetworkState.LOADING());

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                LinkedHashMap<String, String> map = Utils.getCommonParams(KApp.getApplication());
                map.put("key", "1000001");
                // The page number comes straight from the key set by the previous load.
                map.put("page", params.key + "");
                map.put("id", mId + "");
                String url = UrlConst.LISTEN_URL + URL_PATH;
                String signature = Utils.getSignatureWithPath(map, url, Crypto.getOxfordDownloadSecret());
                map.put("signature", signature);
                OkHttpUtils.get()
                        .url(url)
                        .params(map)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onResponse(String response) {
                                emitter.onNext(response);
                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread()).subscribe(new Observer<String>() {

            private boolean mIsAll = false;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String response) {
                Observable.create(new ObservableOnSubscribe<List<PracticalExamplesDetailBaseBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PracticalExamplesDetailBaseBean>> emitter) throws Exception {
                        List<PracticalExamplesDetailBaseBean> list = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject messageJSONObject = jsonObject.optJSONObject("message");
                            JSONArray dataJSONArray = messageJSONObject.optJSONArray("list");

                            for (int i = 0; i < dataJSONArray.length(); i++) {
                                JSONObject object = dataJSONArray.optJSONObject(i);
                                JSONArray sentenceJSONArray = object.optJSONArray("sentenceList");
                                // Unlike the first page, every group here gets a title row,
                                // including the first one.
                                PracticalExamplesDetailTitleBean titleBean = new PracticalExamplesDetailTitleBean();
                                titleBean.title = object.optString("className") + "(" + object.optInt("sentenceCount") + ")";
                                list.add(titleBean);
                                for (int ii = 0; ii < sentenceJSONArray.length(); ii++) {
                                    JSONObject obj = sentenceJSONArray.optJSONObject(ii);
                                    PracticalExamplesDetailContentBean contentBean = new PracticalExamplesDetailContentBean();
                                    contentBean.superTitle = titleBean.title;
                                    contentBean.title = obj.optString("contentChinese");
                                    contentBean.id = obj.optInt("contentId");
                                    contentBean.content = obj.optString("content");
                                    contentBean.voiceUrl = obj.optString("voiceUrl");
                                    contentBean.type = 1;
                                    contentBean.recordUrl = Const.DAILY_READING_RECORD_CACHE + "practical_example" + MD5Calculator.calculateMD5(contentBean.voiceUrl) + ".tm";
                                    list.add(contentBean);
                                }
                            }
                            mIsAll = 1 == messageJSONObject.optInt("lastPage") ? true : false;
                            if (mIsAll) {
                                mNetworkState.postValue(NetworkState.ALL());
                            } else {
                                mNetworkState.postValue(NetworkState.LOADED());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // As in the initial load, this reaches the observer's onError, here
                            // posting an error state, and the partial rows are still returned.
                            onError(e);
                        }
                        // Next key advances by one, so key 2 gives 3, or -1 when this was the last
                        // page.
                        callback.onResult(list, mIsAll ? -1 : params.key + 1);
                    }
                }).subscribeOn(Schedulers.newThread()).subscribe();
            }

            @Override
            public void onError(Throwable e) {
                // Failures on later pages post an error state carrying the exception message
                // instead of FIRST_FAILED.
                mNetworkState.postValue(NetworkState.error(e.getMessage()));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
