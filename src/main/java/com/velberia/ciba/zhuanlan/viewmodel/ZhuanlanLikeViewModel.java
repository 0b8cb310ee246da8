/*
 * Sends a like or unlike request for one article as a signed form POST. It reports the outcome
 * through a single LiveData as a LikeResultBean that carries a Status and the operateType that was
 * sent. operateType 1 means like and any other value means unlike. That choice picks between the
 * success and failure status pairs.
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

public class ZhuanlanLikeViewModel extends ViewModel {
    /**
     * Receives one bean per like call, including on failure, so a screen can roll back or confirm
     * the toggle it showed.
     */
    private MutableLiveData<LikeResultBean> liveData = new MutableLiveData<>();

    public MutableLiveData<LikeResultBean> getLiveData() {
        return liveData;
    }


    public static enum Status {
        /**
         * Statuses come in pairs keyed by operateType: like/fail_like when it is 1,
         * unLike/fail_unlike otherwise.
         */
        fail_like,fail_unlike,like,unLike,
    }

    public static class LikeResultBean{
        public Status status;
        /**
         * Echoes the operateType passed to like, so observers can tell which request a result
         * belongs to.
         */
        public int operateType;
    }

    /**
     * operateType is captured by the callback and chooses the status on every path. Passing 2, for
     * example, yields unLike on success and fail_unlike on failure.
     */
    public void like(String articleId, int operateType){
        String url = UrlConst.SERVICE_URL+"/community/v2/article/praise";
        Map<String, String> params = ZhuanlanAppDelegate.getInstance().
                getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key","1000001");
        params.put("articleId",articleId);
        params.put("operateType",String.valueOf(operateType));
        // The signature is computed last, over all parameters already in the map and the URL. A
        // parameter put afterwards would not be covered.
        params.put("signature", ZhuanlanAppDelegate.getInstance().
                getSignatureWithPath(params,
                        url, Crypto.getOxfordDownloadSecret()));
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(url);
        builder.params(params);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LikeResultBean bean = new LikeResultBean();
                if (operateType == 1) {
                    bean.status = Status.fail_like;
                }else {
                    bean.status = Status.fail_unlike;

                }
                bean.operateType = operateType;
                getLiveData().postValue(bean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing code reads as -1, so it is treated as a failure like any non-zero
                    // value.
                    int code = object.optInt("code",-1);
                    if (code == 0) {
                        if (operateType == 1) {
                            LikeResultBean bean = new LikeResultBean();
                            bean.status = Status.like;
                            bean.operateType = operateType;
                            getLiveData().postValue(bean);
                        }else {
                            LikeResultBean bean = new LikeResultBean();
                            bean.status = Status.unLike;
                            bean.operateType = operateType;
                            getLiveData().postValue(bean);
                        }
                    } else {
                        LikeResultBean bean = new LikeResultBean();
                        if (operateType == 1) {
                            bean.status = Status.fail_like;
                        }else {
                            bean.status = Status.fail_unlike;
                        }
                        bean.operateType = operateType;
                        getLiveData().postValue(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LikeResultBean bean = new LikeResultBean();
                    if (operateType == 1) {
                        bean.status = Status.fail_like;
                    }else {
                        bean.status = Status.fail_unlike;
                    }
                    bean.operateType = operateType;
                    getLiveData().postValue(bean);
                }
            }
        });
    }
}
