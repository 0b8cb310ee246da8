/*
 * Loads a page of short-video list items from one of several sources and publishes it through a
 * LiveData. loadData hands its work to PowerThreadPool.ioThread. When a keyId is given, it posts a
 * list that TikAppDelegate already holds and stops there. Otherwise it builds signed query
 * parameters, picks an endpoint by fromType and sends a GET through OkHttpUtils. The reply is
 * parsed with Gson from a JSON path that also depends on fromType, so observers of getLiveData get
 * a list (possibly empty) for a parsed reply and null when the request or the JSON fails.
 */
package com.velberia.douci.video;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.douci.TikAppDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TikTokVideoViewModel extends AndroidViewModel {

    /**
     * Written only through postValue, which may be called from any thread; null marks a failed
     * load, while an empty list marks a successful reply with no items.
     */
    MutableLiveData<List<TikTokListVideoData>> mLiveData = new MutableLiveData<>();

    public TikTokVideoViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<TikTokListVideoData>> getLiveData(){
        return mLiveData;
    }

    /**
     * fromType picks both the endpoint and the reply shape: 1, 2 and 5 read a flat data array,
     * while 3 and 4 read data.videos.
     */
    public void loadData(String tab, int fromType, String targetId,
                    String keyId,
                    String currentVideoId,
                    String currentWord, String entranceId, int page, String videoTypeGroup){
        PowerThreadPool.ioThread(() -> {
            Gson gson = new Gson();
            // cached lists are served directly when a key is given
            if(!TextUtils.isEmpty(keyId)){
                if(fromType == 3){
                    // For types 3 and 4, keyId must be a decimal integer: a keyId of "7" reads
                    // entry 7 of the delegate's map, and a non-numeric key makes parseInt throw.
                    List<TikTokListVideoData> data = TikAppDelegate.getInstance().videoMap.get(Integer.parseInt(keyId));
                    mLiveData.postValue(data);
                }else if(fromType == 4){
                    mLiveData.postValue(TikAppDelegate.getInstance().likeVideoMap.get(Integer.parseInt(keyId)));
                }else if(fromType == 2){
                    // Types 2 and 5 ignore the key's value and post the shared follow list or
                    // search list as it stands.
                    mLiveData.postValue(TikAppDelegate.getInstance().tickWordFollowList);
                }else if(fromType == 5){
                    mLiveData.postValue(TikAppDelegate.getInstance().tickSearchVideoList);
                }
                // The cached path never makes a request; a fromType outside 2 to 5 posts nothing
                // here.
                return;
            }
            // The common params are extended below, so every field added before the signature step
            // is part of the signed input.
            LinkedHashMap<String, String> params = TikAppDelegate.getInstance().getCommonParams(getApplication());
            int identityV10 = TikAppDelegate.getInstance().getV10Identity();
            params.put("identity", "" + identityV10);
            params.put("from", ""+fromType);
            params.put("targetUid", targetId);
            params.put("currentVideoId", currentVideoId);
            params.put("key", "1000001");
            params.put("size", "10");
            params.put("pageSize", "10");
            params.put("currentWord", currentWord);
            params.put("page", "" + page);
            params.put("entranceVideoId", entranceId);
            params.put("tab", "10");
            params.put("content", currentWord);
            params.put("videoTypeGroup", videoTypeGroup);
            String url = "";
            if(fromType == 1){//推荐
                url = Const.TICK_WORD_LIST_RECOMMEND_URL;
            }else if(fromType == 2){//关注
                url = Const.TICK_WORD_LIST_URL;
            }else if(fromType == 3){
                url = UrlConst.TICK_WORD_URL + "/tik/user-stat/page/more/works";
            }else if(fromType == 4){
                url = UrlConst.TICK_WORD_URL + "/tik/user-stat/page/more/like";
            }else if(fromType == 5){//搜索结果深层
                url = Const.TICK_WORD_SEARCH_RESULT_LOAD_DETAIL_URL;
            }
            // The signature covers the full map and the URL and is added only afterwards, so it
            // must stay the last entry put; a parameter added after this point would not be
            // covered.
            String signature = TikAppDelegate.getInstance().getSignatureWithPath(params, url,
                    Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Null tells observers the request itself failed, as opposed to returning no
                    // items.
                    mLiveData.postValue(null);
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        List<TikTokListVideoData> mDatas = new ArrayList<>();
                        // A non-zero code skips parsing but still posts the empty list, so
                        // observers see an empty page rather than null.
                        if(object.optInt("code") == 0){
                            if(fromType == 1 || fromType == 2 || fromType == 5){
                                JSONArray valueJSONArray = object.optJSONArray("data");
                                if(valueJSONArray != null && valueJSONArray.length() > 0){
                                    for(int i = 0; i < valueJSONArray.length();i++){
                                        // Each element is turned back into JSON text with
                                        // optString and then parsed by the single Gson instance
                                        // created for this call.
                                        TikTokListVideoData videoData = gson.fromJson(valueJSONArray.optString(i), TikTokListVideoData.class);
                                        mDatas.add(videoData);
                                    }
                                }
                            }else if(fromType == 3 || fromType == 4){
                                // Works and likes nest the array under data.videos; if data is
                                // missing, the page is treated as having no items.
                                JSONObject dataObject = object.optJSONObject("data");
                                JSONArray valueJSONArray = dataObject == null ? null : dataObject.optJSONArray("videos");
                                if(valueJSONArray != null && valueJSONArray.length() > 0){
                                    for(int i = 0; i < valueJSONArray.length();i++){
                                        TikTokListVideoData videoData = gson.fromJson(valueJSONArray.optString(i), TikTokListVideoData.class);
                                        mDatas.add(videoData);
                                    }
                                }
                            }

                        }
                        mLiveData.postValue(mDatas);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body is reported as null, the same as a network error.
                        mLiveData.postValue(null);
                    }
                }
            });
        });
    }
}
