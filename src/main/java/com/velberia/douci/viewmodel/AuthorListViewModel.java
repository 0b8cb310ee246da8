/*
 * Loads one page of a user's follow list and exposes it through two LiveData values: the page's
 * authors and whether the server reports the list has ended. loadData signs the common parameters
 * plus the target uid, currentConcernUid and page size, then issues a GET and parses data.authors
 * with Gson into TikAuthorDataBean items. A network error or parse failure posts null to the list
 * and leaves the end flag unchanged, so observers must treat null as failure rather than as an
 * empty page.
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
import com.velberia.douci.bean.TikAuthorDataBean;
import com.velberia.douci.bean.TikContentBaseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorListViewModel extends AndroidViewModel {
    /**
     * Sent as "pageSize" on every request; callers cannot change it per call.
     */
    public static final int PAGE_SIZE = 20;
    private MutableLiveData<List<TikContentBaseBean>> mLiveData = new MutableLiveData<>();
    /**
     * Set only after a successful parse, so it stays null until the first good response.
     */
    private MutableLiveData<Boolean> mIsEnd = new MutableLiveData<>();
    public AuthorListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getIsEnd() {
        return mIsEnd;
    }

    public MutableLiveData<List<TikContentBaseBean>> getLiveData() {
        return mLiveData;
    }

    /**
     * targetUid and currentConcernUid are sent unchanged, and both are included in the signature.
     */
    public void loadData(String targetUid, String currentConcernUid){
        LinkedHashMap<String, String> params = TikAppDelegate.getInstance().getCommonParams(getApplication());
        params.put("key", "1000001");
        params.put("targetUid", targetUid);
        params.put("currentConcernUid", currentConcernUid);
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        String signature = TikAppDelegate.getInstance().getSignatureWithPath(params, Const.TICK_WORD_CONCERN_LIST, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);
        OkHttpUtils.get().url(Const.TICK_WORD_CONCERN_LIST).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLiveData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    List<TikContentBaseBean> bean = new ArrayList<>();
                    JSONObject object = new JSONObject(response);
                    JSONObject dataObject = object.optJSONObject("data");
                    // If "data" is missing, dataObject is null and this line throws a
                    // NullPointerException; the catch below then posts null.
                    JSONArray authorArray = dataObject.optJSONArray("authors");
                    Gson gson = new Gson();
                    if (authorArray != null && authorArray.length() > 0){
                        for (int i = 0; i < authorArray.length(); i++){
                            String authorStr = authorArray.optString(i);
                            TikAuthorDataBean authorData = gson.fromJson(authorStr, TikAuthorDataBean.class);
                            // Each item is tagged with viewType 1 before being stored in a list
                            // typed as TikContentBaseBean.
                            authorData.viewType = 1;
                            bean.add(authorData);
                        }
                    }
                    // A missing or empty authors array still posts an empty list rather than null,
                    // which keeps "no authors" distinct from failure.
                    mLiveData.postValue(bean);
                    // Reads "data" again; if "end" is absent, optBoolean yields false.
                    mIsEnd.postValue(object.optJSONObject("data").optBoolean("end"));
                } catch (Exception e) {
                    mLiveData.postValue(null);
                }
            }
        });
    }
}
