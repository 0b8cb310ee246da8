package com.velberia.course;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.course.bean.WpsMyCourseBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Loads the user's courses page by page; null is posted for a network or parse failure so the
 * page shows its error state.
 */
public class WpsMyCourseViewModel extends ViewModel {

    private static final String WPS_MY_COURSE_URL = UrlConst.WPS_URL + "/wps/my/course";

    private final MutableLiveData<WpsMyCourseBean> mLiveData = new MutableLiveData<>();

    public MutableLiveData<WpsMyCourseBean> getLiveData() {
        return mLiveData;
    }

    public void loadData(int page, int size) {
        // The common parameters come first, and paging is added to the same map.
        LinkedHashMap<String, String> params = Utils.getWpsNetParams(KApp.getApplication());
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        // The paging values are sent unchanged as pageNo and pageSize.
        OkHttpUtils.get().url(WPS_MY_COURSE_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // postValue because the callback may come off the main thread. If several posts
                // come quickly, observers see only the last.
                mLiveData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A new Gson per reply. An empty or "null" body parses to null, which looks
                    // the same as a failure.
                    mLiveData.postValue(new Gson().fromJson(response, WpsMyCourseBean.class));
                } catch (Exception e) {
                    mLiveData.postValue(null);
                }
            }
        });
    }
}
