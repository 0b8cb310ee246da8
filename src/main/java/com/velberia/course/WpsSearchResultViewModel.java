/*
 * Fetches one page of course search results over HTTP and publishes the parsed bean, or null on
 * failure, through a single LiveData. Callers observe getResultBeanMutableLiveData and call
 * loadData with a keyword and page. Errors and replies are posted to the same place, so the
 * observer must handle null.
 */
package com.velberia.course;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.bean.WpsCourseSearchResultBean;
import com.velberia.util.Const;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

import okhttp3.Call;

public class WpsSearchResultViewModel extends ViewModel {
    /**
     * Shared by every request. postValue is used because the callbacks may run off the main
     * thread, and values posted close together can be merged into the last one.
     */
    private MutableLiveData<WpsCourseSearchResultBean> mResultBeanMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<WpsCourseSearchResultBean> getResultBeanMutableLiveData() {
        return mResultBeanMutableLiveData;
    }

    public void loadData(String keyword, int page) {
        // Starts from the shared base parameters from Utils, and the search fields are added to
        // that map.
        LinkedHashMap<String, String> params = Utils.getWpsNetParams(KApp.getApplication());
        String utf8 = null;
        try {
            // The URL-encoded form of the keyword is what goes into the params.
            utf8 = URLEncoder.encode(keyword, "utf8");
            params.put("keyword", utf8);
            params.put("type", "1");
            params.put("pageNo", page + "");
            OkHttpUtils.get().url(Const.WPS_COURSE_SEARCH_RESULT_URL).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error posts null, the same as a parse failure, so the observer
                    // cannot tell the two apart.
                    mResultBeanMutableLiveData.postValue(null);
                }

                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    try {
                        // Malformed JSON makes Gson throw, which the catch below turns into a null
                        // post.
                        WpsCourseSearchResultBean bean = gson.fromJson(response, WpsCourseSearchResultBean.class);
                        mResultBeanMutableLiveData.postValue(bean);
                    } catch (Exception e) {
                        mResultBeanMutableLiveData.postValue(null);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // In this case no request is sent and nothing is posted to the LiveData.
            e.printStackTrace();
        }
    }
}
