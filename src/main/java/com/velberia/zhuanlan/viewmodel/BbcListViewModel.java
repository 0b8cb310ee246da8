/*
 * Fetches one page of articles and publishes the outcome through a LiveData holding a status and a
 * list of parsed items. loadListData adds key and page to the common params, signs them and issues
 * a GET. Its callback turns each element of "data" into a NormalBean through parseData. Every
 * outcome posts a fresh bean, so observers see only the latest page and never an appended list. A
 * network error, a non-zero code or a parse failure all post net_fail with an empty list.
 */
package com.velberia.zhuanlan.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class BbcListViewModel extends ViewModel {

    public enum Status {
        net_success, net_fail
    }

    public static class LiveDataBean {
        public Status status;
        /**
         * The list starts empty, so failure results still carry a non-null list.
         */
        public ArrayList<NormalBean> list = new ArrayList<>();
    }

    public static class NormalBean {

        /**
         * Every bean reports 0, because no subtype overrides this here.
         */
        public int getType() {
            return 0;
        }

        public String imageUrl;
        public String title;
        public String des;
        public String articleId;
        public String commentId;
        public String commentUserId;
        public int contentType;

    }

    /**
     * The opt getters return "" or 0 for missing keys, so an incomplete element still yields a
     * bean instead of throwing.
     */
    private NormalBean parseData(JSONObject json) {
        NormalBean normalBean = new NormalBean();
        normalBean.imageUrl = json.optString("img");
        normalBean.title = json.optString("title");
        normalBean.des = json.optString("labelDesc");
        normalBean.articleId = json.optString("articleId");
        normalBean.commentId = json.optString("commentId");
        normalBean.commentUserId = json.optString("commentUserId");
        normalBean.contentType = json.optInt("contentType");
        return normalBean;
    }


    private MutableLiveData<LiveDataBean> liveData = new MutableLiveData<>();

    public MutableLiveData<LiveDataBean> getLiveData() {
        return liveData;
    }


    public void loadListData(int page) {
        String url = UrlConst.SERVICE_URL + "/community/v2/bbc/article/list";
        Map<String, String> params = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key", "1000001");
        params.put("page", String.valueOf(page));
        // The signature is computed over all the other params and only then appended, so it is
        // never part of its own input.
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LiveDataBean liveDataBean = new LiveDataBean();
                liveDataBean.status = Status.net_fail;
                getLiveData().postValue(liveDataBean);
            }

            @Override
            public void onResponse(String response) {
                new ZhuanlanFragmentViewModel.ZhuanlanListDataBean();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code defaults to -1 and is treated like any non-zero code, as a
                    // failure.
                    if (jsonObject.optInt("code", -1) == 0) {
                        LiveDataBean liveDataBean = new LiveDataBean();
                        liveDataBean.status = Status.net_success;
                        // If "data" is absent or not an array, this is null and the length call
                        // below throws. The catch block then posts net_fail.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");

                        // An empty array still counts as success and posts an empty list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            liveDataBean.list.add(parseData(jsonArray.getJSONObject(i)));
                        }

                        getLiveData().postValue(liveDataBean);
                    } else {
                        LiveDataBean liveDataBean = new LiveDataBean();
                        liveDataBean.status = Status.net_fail;
                        getLiveData().postValue(liveDataBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveDataBean liveDataBean = new LiveDataBean();
                    liveDataBean.status = Status.net_fail;
                    getLiveData().postValue(liveDataBean);
                }
            }
        });
    }
}
