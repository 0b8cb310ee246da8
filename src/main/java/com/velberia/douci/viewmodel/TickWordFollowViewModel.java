/*
 * Fetches one page of videos for the follow feed with a signed GET to TICK_WORD_LIST_URL and
 * publishes them as a list of TikTokListVideoData. The video id and word are added only when
 * non-empty, while size, page, the current uid and from=2 are always sent. Success posts a list,
 * which may be empty. Failure posts null and shows a retry toast.
 */
package com.velberia.douci.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.video.TikTokListVideoData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 词形视频详情（关注）
 *
 */
public class TickWordFollowViewModel extends AndroidViewModel {
    private MutableLiveData<List<TikTokListVideoData>> followBeanLiveData = new MutableLiveData<>();


    public TickWordFollowViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<TikTokListVideoData>> getFollowBeanLiveData() {
        return followBeanLiveData;
    }

    /**
     * size and page are sent unchanged with no range check.
     */
    public void loadFollowList(String currentVideoId, String currentWord, int size, int page) {
        LinkedHashMap<String, String> params = TikAppDelegate.getInstance().getCommonParams(getApplication());
        params.put("key", "1000001");
        // A null or empty currentVideoId is left out of both the request and the signature.
        if (!TextUtils.isEmpty(currentVideoId)) {
            params.put("currentVideoId", currentVideoId);
        }
        if (!TextUtils.isEmpty(currentWord)) {
            params.put("currentWord", currentWord);
        }
        params.put("size", String.valueOf(size));
        // Sent as the fixed value 2 on every call.
        params.put("from", String.valueOf(2));
        params.put("uid", TikAppDelegate.getInstance().getUID());
        params.put("page", String.valueOf(page));
        String signature = TikAppDelegate.getInstance().getSignatureWithPath(params, Const.TICK_WORD_LIST_URL, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(Const.TICK_WORD_LIST_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                followBeanLiveData.postValue(null);
                KToast.show(getApplication(), "网络数据获取失败，请重试！");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // If "data" is missing or is not an array, optJSONArray returns null and an
                    // empty list is posted.
                    JSONArray array = new JSONObject(response).optJSONArray("data");
                    List<TikTokListVideoData> beans = new ArrayList<>();
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // Each element is turned back into a JSON string and deserialized by
                            // Gson; a malformed element throws and fails the whole page.
                            TikTokListVideoData videoData = new Gson().fromJson(object.toString(), TikTokListVideoData.class);
                            beans.add(videoData);
                        }
                    }
                    // Posting an empty list here, not null, keeps "no videos" distinct from
                    // failure.
                    followBeanLiveData.postValue(beans);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure gives the same null value and toast as a network error, so
                    // the user sees one failure message.
                    followBeanLiveData.postValue(null);
                    KToast.show(getApplication(), "网络数据获取失败，请重试！");
                }
            }
        });
    }
}
