/*
 * Sends a like or unlike request for one article and reports the outcome through a single
 * LiveData. like signs the request parameters and posts them. Every callback path posts a
 * LikeResultBean carrying the articleId and operateType that were passed in, so an observer can
 * match the result to its row. These paths are network error, non-zero code and unparsable reply.
 * operateType 1 means like, and any other value is treated as unlike when the status is chosen.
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

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanlanLikeViewModel extends ViewModel {
    /**
     * fail_like and fail_unlike keep the direction of a failed request; like and unLike mark a
     * reply with code 0.
     */
    public static enum Status{
        fail_like, fail_unlike, like, unLike
    }

    public static class LikeResultBean{
        public Status status;

        public String articleId;

        /**
         * Echoes the request's operateType: 1 is like, and any other value is unlike.
         */
        public int operateType;
    }

    /**
     * One LiveData serves all articles. Because postValue keeps only the newest pending value, two
     * quick results may reach observers as one.
     */
    private MutableLiveData<LikeResultBean> liveData = new MutableLiveData<>();

    public MutableLiveData<LikeResultBean> getLiveData() {
        return liveData;
    }

    /**
     * Example: like("42", 1) answered with code 0 posts status like. like("42", 0) answered with
     * code 3 posts fail_unlike, both with articleId "42".
     */
    public void like(String articleId, int operateType){
        String url = UrlConst.SERVICE_URL + "/community/v2/article/praise";
        Map<String, String> params = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key", "1000001");
        params.put("articleId",articleId);
        params.put("operateType",String.valueOf(operateType));

        // The signature covers the parameters put so far, so any added parameter must come before
        // this call.
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(params,url, Crypto.getOxfordDownloadSecret());
        params.put("signature", signature);

        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LikeResultBean bean = new LikeResultBean();
                        // Any operateType other than 1, for example 0 or 2, yields fail_unlike.
                        if(operateType == 1){
                            bean.status = Status.fail_like;
                        }else{
                            bean.status = Status.fail_unlike;
                        }
                        bean.articleId = articleId;
                        bean.operateType = operateType;
                        getLiveData().postValue(bean);
                    }
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing code reads as -1 and falls into the failure branch.
                            int code = json.optInt("code", -1);
                            if (code == 0) {
                                if(operateType == 1) {
                                    LikeResultBean bean = new LikeResultBean();
                                    bean.status = Status.like;
                                    bean.articleId = articleId;
                                    bean.operateType = operateType;

                                    getLiveData().postValue(bean);
                                }else{
                                    LikeResultBean bean = new LikeResultBean();
                                    bean.status = Status.unLike;
                                    bean.articleId = articleId;
                                    bean.operateType = operateType;
                                    getLiveData().postValue(bean);
                                }
                            } else {
                                LikeResultBean bean = new LikeResultBean();
                                if(operateType == 1){
                                    bean.status = Status.fail_like;
                                }else{
                                    bean.status = Status.fail_unlike;
                                }
                                bean.articleId = articleId;
                                bean.operateType = operateType;
                                getLiveData().postValue(bean);
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught here; a reply that is not a JSON object
                            // gets the same failure bean as a network error.
                            e.printStackTrace();

                            LikeResultBean bean = new LikeResultBean();
                            if(operateType == 1){
                                bean.status = Status.fail_like;
                            }else{
                                bean.status = Status.fail_unlike;
                            }
                            bean.articleId = articleId;
                            bean.operateType = operateType;
                            getLiveData().postValue(bean);
                        }
                    }

                });
    }
}
