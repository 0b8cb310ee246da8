/*
 * Sends a signed POST that adds an article to the user's collection or removes it, and posts the
 * outcome as a CollectResultBean. collect puts articleId and operateType into the common
 * parameters and signs them. The callback maps the reply onto four statuses. It treats operateType
 * 1 as collecting and every other value as removing, and gives each direction a success status and
 * a failure status. Every result carries the requested operateType back, so an observer can match
 * the result to the action.
 */
package com.velberia.ciba.zhuanlan.viewmodel;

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
     * A failure status keeps the direction of the attempted action, chosen by the same operateType
     * rule as the success statuses.
     */
    public enum Status{
        fail_collect,
        fail_unCollect,
        collect,
        unCollect
    }

    private MutableLiveData<CollectResultBean> liveData = new MutableLiveData<>();

    public MutableLiveData<CollectResultBean> getLiveData() {
        return liveData;
    }

    /**
     * Example: collect(id, 1) with code 0 posts collect; collect(id, 2) with code 0 posts
     * unCollect, and with any non-zero code it posts fail_unCollect.
     */
    public void collect(String articleId, int operateType) {
        String url = UrlConst.SERVICE_URL +"/community/v2/article/collect";
        Map<String, String> mParams;
        mParams = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        mParams.put("key", "1000001");
        mParams.put("articleId", articleId);
        mParams.put("operateType", String.valueOf(operateType));
        // Signed before the signature entry is added, so the signature covers articleId and
        // operateType but not itself.
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(mParams, url, Crypto.getOxfordDownloadSecret());
        mParams.put("signature", signature);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(mParams);
        // The anonymous callback captures operateType, which is effectively final, so each result
        // reflects the value passed to this call.
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                CollectResultBean collectResultBean = new CollectResultBean();
                if (operateType == 1) {
                    collectResultBean.status = Status.fail_collect;
                } else {
                    collectResultBean.status = Status.fail_unCollect;
                }
                collectResultBean.operateType = operateType;
                getLiveData().postValue(collectResultBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code reads as -1 and is treated as failure.
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        if (operateType == 1) {
                            CollectResultBean collectResultBean = new CollectResultBean();
                            collectResultBean.status = Status.collect;
                            collectResultBean.operateType = operateType;
                            getLiveData().postValue(collectResultBean);
                            
                        } else {
                            CollectResultBean collectResultBean = new CollectResultBean();
                            collectResultBean.status = Status.unCollect;
                            collectResultBean.operateType = operateType;
                            getLiveData().postValue(collectResultBean);
                        }
                    } else {
                        //code is fail
                        CollectResultBean collectResultBean = new CollectResultBean();
                        if (operateType == 1) {
                            collectResultBean.status = Status.fail_collect;

                        } else {
                            collectResultBean.status = Status.fail_unCollect;
                        }
                        collectResultBean.operateType = operateType;
                        getLiveData().postValue(collectResultBean);
                    }
                } catch (JSONException e) {
                    //code is fail
                    e.printStackTrace();
                    // A reply body that is not valid JSON lands here and is reported in the same
                    // way as a non-zero code.
                    CollectResultBean collectResultBean = new CollectResultBean();
                    if (operateType == 1) {
                        collectResultBean.status = Status.fail_collect;

                    } else {
                        collectResultBean.status = Status.fail_unCollect;
                    }
                    collectResultBean.operateType = operateType;
                    getLiveData().postValue(collectResultBean);
                }
            }
        });
    }

    public static class CollectResultBean {
        public Status status;
        /**
         * Copied from the request's operateType, not from the server reply.
         */
        public int operateType;
    }
}
