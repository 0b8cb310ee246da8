/*
 * Sends a signed form POST that adds an article to, or removes it from, the user's collection, and
 * reports the outcome through one LiveData. collect starts from the shared common parameters and
 * adds the article id and operation type. It signs that map together with the URL and a secret,
 * then puts the signature into the same map before posting. A transport error, a non-zero or
 * missing code, unparseable JSON and success each post a CollectResultBean that carries back the
 * articleId and operateType that were sent, so an observer can match a result to its request.
 */
package com.velberia.zhuanlan.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.zhuanlan.ZhuanlanAppDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanlanCollectViewModel extends ViewModel {

    /**
     * Holds only the latest result. If several postValue calls happen before the main thread
     * dispatches, observers receive just the last one.
     */
    private MutableLiveData<CollectResultBean> liveData = new MutableLiveData<>();

    public MutableLiveData<CollectResultBean> getLiveData() {
        return liveData;
    }

    /**
     * operateType 1 is treated as collect and any other value as uncollect. For example, 0 posts
     * unCollect on success and fail_unCollect on failure.
     */
    public void collect(final String articleId, final int operateType) {
        String url = UrlConst.SERVICE_URL + "/community/v2/article/collect";
        Map<String, String> requestParams = ZhuanlanAppDelegate.getInstance()
                .getCommonParams(ApplicationDelegate.getApplicationContext());
        requestParams.put("key", "1000001");
        requestParams.put("articleId", articleId);
        requestParams.put("operateType", String.valueOf(operateType));
        // The signature is computed over the map as it stands, before the signature entry itself
        // is added.
        String signature = ZhuanlanAppDelegate.getInstance()
                .getSignatureWithPath(requestParams, url, Crypto.getOxfordDownloadSecret());
        requestParams.put("signature", signature);
        PostFormBuilder builder = OkHttpUtils.post().url(url).params(requestParams);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CollectResultBean collectResultBean = new CollectResultBean();
                // The failure status depends on which operation was attempted, not on the kind of
                // error.
                if (operateType == 1) {
                    collectResultBean.status = Status.fail_collect;
                } else {
                    collectResultBean.status = Status.fail_unCollect;
                }
                collectResultBean.articleId = articleId;
                collectResultBean.operateType = operateType;
                // postValue is used so the result can be delivered from whatever thread the
                // callback runs on.
                getLiveData().postValue(collectResultBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    // A reply without a code defaults to -1, so it takes the failure branch below.
                    int result = jobj.optInt("code", -1);
                    if (result == 0) {
                        if (operateType == 1) {
                            CollectResultBean collectResultBean = new CollectResultBean();
                            collectResultBean.status = Status.collect;
                            collectResultBean.articleId = articleId;
                            collectResultBean.operateType = operateType;
                            getLiveData().postValue(collectResultBean);
                        } else {
                            CollectResultBean collectResultBean = new CollectResultBean();
                            collectResultBean.status = Status.unCollect;
                            collectResultBean.articleId = articleId;
                            collectResultBean.operateType = operateType;
                            getLiveData().postValue(collectResultBean);
                        }
                    } else {
                        CollectResultBean collectResultBean = new CollectResultBean();
                        if (operateType == 1) {
                            collectResultBean.status = Status.fail_collect;
                        } else {
                            collectResultBean.status = Status.fail_unCollect;
                        }
                        collectResultBean.articleId = articleId;
                        collectResultBean.operateType = operateType;
                        getLiveData().postValue(collectResultBean);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported the same way as a non-zero code.
                    e.printStackTrace();
                    CollectResultBean collectResultBean = new CollectResultBean();
                    if (operateType == 1) {
                        collectResultBean.status = Status.fail_collect;
                    } else {
                        collectResultBean.status = Status.fail_unCollect;
                    }
                    collectResultBean.articleId = articleId;
                    collectResultBean.operateType = operateType;
                    getLiveData().postValue(collectResultBean);
                }
            }
        });
    }

    /**
     * Failures are split by the attempted operation, so an observer can tell which action failed
     * without checking operateType.
     */
    public enum Status {
        fail_collect, fail_unCollect,
        collect, unCollect
    }

    /**
     * Result posted once per collect call. The articleId and operateType fields echo the request
     * parameters.
     */
    public static class CollectResultBean {

        public Status status;

        //文章id
        public String articleId;
        //(1为收藏，0取消收藏)
        public int operateType;

    }

}
