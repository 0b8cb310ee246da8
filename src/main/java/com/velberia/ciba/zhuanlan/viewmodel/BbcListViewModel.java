/*
 * Fetches one page of an article list from the community service and publishes the outcome through
 * a LiveData holder. loadListData builds a signed GET request from the shared common parameters.
 * Its callback turns the JSON reply into a LiveDataBean: on code 0 parseData maps each element of
 * the data array into a NormalBean. A network error, a non-zero code or a parse exception each
 * yields a bean marked net_fail with an empty list. Observers read results through getLiveData,
 * which receives one bean per reply.
 */
package com.velberia.ciba.zhuanlan.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class BbcListViewModel extends ViewModel {

    /**
     * Holds the latest result; values are set with postValue, so they can come from any thread and
     * reach observers on the main thread.
     */
    private MutableLiveData<LiveDataBean> liveData = new MutableLiveData<>();

    public MutableLiveData<LiveDataBean> getLiveData() {
        return liveData;
    }

    public void loadListData(int page) {
        String url = UrlConst.SERVICE_URL + "/community/v2/bbc/article/list";
        Map<String, String> mParams;
        mParams = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        mParams.put("key", "1000001");
        mParams.put("page", String.valueOf(page));
        // The signature is computed over the parameters and the URL before the signature entry is
        // added, so it never covers its own value; any parameter added after this line would not
        // be covered by the signature.
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(mParams, url, Crypto.getOxfordDownloadSecret());
        mParams.put("signature", signature);
        GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        getBuilder.params(mParams);
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LiveDataBean error = new LiveDataBean();
                error.status = Status.net_fail;
                getLiveData().postValue(error);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-numeric code falls back to -1, so only an explicit 0 counts
                    // as success.
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        LiveDataBean success = new LiveDataBean();
                        success.status = Status.net_success;
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // If data is absent, optJSONArray returns null and length() throws, and
                        // the catch below reports that as net_fail; an empty array posts
                        // net_success with an empty list.
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject tmp = jsonArray.getJSONObject(i);
                            NormalBean normalBean = parseData(tmp);
                            success.list.add(normalBean);
                        }
                        getLiveData().postValue(success);
                    } else {
                        LiveDataBean error = new LiveDataBean();
                        error.status = Status.net_fail;
                        getLiveData().postValue(error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveDataBean error = new LiveDataBean();
                    error.status = Status.net_fail;
                    getLiveData().postValue(error);
                }
            }
        });
    }

    /**
     * Copies fields with optString and optInt, so a missing key becomes an empty string or 0
     * instead of throwing.
     */
    public NormalBean parseData(JSONObject tmp) {
        NormalBean tmpBean = new NormalBean();
        tmpBean.imageUrl = tmp.optString("img");
        tmpBean.title = tmp.optString("title");
        tmpBean.des = tmp.optString("labelDesc");
        tmp.optString("articleId");
        tmpBean.commentId = tmp.optString("commentId");
        tmpBean.commentUserId = tmp.optString("commentUserId");
        tmpBean.contentType = tmp.optInt("contentType");
        return tmpBean;
    }

    public static class NormalBean {
        public String commentId;
        public String commentUserId;
        public int contentType;
        public String title;
        public String imageUrl;
        public String des;

        /**
         * Always 0, since this list holds a single kind of item.
         */
        public int getType() {
            return 0;
        }
    }

    public static class LiveDataBean {
        public Status status;
        public ArrayList<NormalBean> list = new ArrayList<>();
    }

    public enum Status {
        net_success,
        net_fail
    }
}
