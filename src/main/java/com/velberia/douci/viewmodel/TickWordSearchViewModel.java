/*
 * Runs a signed search GET for a text query and sends the result to one of two LiveData lists,
 * chosen by tab. TAB_VIDEO parses data.videoListVoList into TikTokListVideoData, and TAB_AUTHOR
 * parses data.searchAuthorVoList into TikAuthorDataBean. A network error, a parse failure, a
 * missing "data" or an empty array all go through postErrorValue, which posts null to that tab's
 * LiveData, so an empty result and a failure look the same to observers. Any other tab value is
 * still sent, but nothing is posted for it.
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
import com.velberia.douci.bean.ITikAuthorData;
import com.velberia.douci.bean.TikAuthorDataBean;
import com.velberia.douci.video.TikTokListVideoData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class TickWordSearchViewModel extends AndroidViewModel {

    /**
     * Sent as the "tab" parameter and also used to pick the LiveData that receives the result; for
     * example, 20 routes the result to authorListLiveData.
     */
    public static final int TAB_VIDEO = 10;
    public static final int TAB_AUTHOR = 20;

    private MutableLiveData<List<TikTokListVideoData>> videoListLiveData = new MutableLiveData<>();
    private MutableLiveData<List<ITikAuthorData>> authorListLiveData = new MutableLiveData<>();

    public TickWordSearchViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<TikTokListVideoData>> getVideoListLiveData() {
        return videoListLiveData;
    }

    public MutableLiveData<List<ITikAuthorData>> getAuthorListLiveData() {
        return authorListLiveData;
    }

    /**
     * content, page and size are sent unchanged and are all covered by the signature.
     */
    public void getSearchData(int page, int size, String content, int tab) {
        final String uploadUrl = Const.TICK_WORD_SEARCH_RESULT_URL;
        LinkedHashMap<String, String> params = TikAppDelegate.getInstance().getCommonParams(getApplication());
        params.put("key", "1000001");
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        params.put("content", content);
        params.put("tab", String.valueOf(tab));
        String signature = TikAppDelegate.getInstance().getSignatureWithPath(params, uploadUrl, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(uploadUrl).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                postErrorValue(tab);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response).optJSONObject("data");
                    if (object == null){
                        postErrorValue(tab);
                    }else{
                        Gson gson = new Gson();
                        // tab is the captured argument, so each response goes to the list of the
                        // tab it was requested for, whatever tab is showing when it arrives.
                        if (tab == TAB_VIDEO){
                            JSONArray videoArray = object.optJSONArray("videoListVoList");
                            if (videoArray != null && videoArray.length() > 0){
                                List<TikTokListVideoData> videoDataBeans = new ArrayList<>();
                                for (int i = 0; i < videoArray.length(); i ++){
                                    TikTokListVideoData listVideoData = gson.fromJson(videoArray.getJSONObject(i).toString(), TikTokListVideoData.class);
                                    videoDataBeans.add(listVideoData);
                                }
                                videoListLiveData.postValue(videoDataBeans);
                            }else{
                                // An empty or missing video array is reported as null, the same as
                                // a failure.
                                postErrorValue(tab);
                            }
                        }else if (tab == TAB_AUTHOR){
                            JSONArray authorArray = object.optJSONArray("searchAuthorVoList");
                            if (authorArray != null && authorArray.length() > 0){
                                List<ITikAuthorData> iTikAuthorData = new ArrayList<>();
                                for (int i = 0; i < authorArray.length(); i ++){
                                    TikAuthorDataBean tikAuthorDataBean = gson.fromJson(authorArray.getJSONObject(i).toString(), TikAuthorDataBean.class);
                                    iTikAuthorData.add(tikAuthorDataBean);
                                }
                                authorListLiveData.postValue(iTikAuthorData);
                            }else{
                                // An empty or missing author array is likewise reported as null.
                                postErrorValue(tab);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postErrorValue(tab);
                }
            }
        });
    }

    /**
     * Does nothing for a tab other than TAB_VIDEO or TAB_AUTHOR.
     */
    private void postErrorValue(int tab) {
        if (tab == TAB_VIDEO){
            videoListLiveData.postValue(null);
        }else if (tab == TAB_AUTHOR){
            authorListLiveData.postValue(null);
        }
    }
}
