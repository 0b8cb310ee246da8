/*
 * Sends a signed POST to follow or unfollow an author and reports the outcome through a LiveData.
 * Each callback path posts one FollowResultBean carrying the authorId and operateType passed in,
 * so an observer can match a result to its request even when several are in flight. The status is
 * follow when the server code is 0 and operateType is 1, unFollow when the code is 0 with any
 * other operateType, and fail on a transport error, a non-zero or missing code, or unparsable
 * JSON.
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

public class ZhuanlanFollowViewModel extends ViewModel {

    /**
     * The public field and getFollowStatus expose the same LiveData instance.
     */
    public MutableLiveData<FollowResultBean> followStatus = new MutableLiveData<>();

    public MutableLiveData<FollowResultBean> getFollowStatus() {
        return followStatus;
    }

    /**
     * Only operateType 1 counts as a follow request. For example, operateType 0 with a code of 0
     * posts unFollow.
     */
    public void follow(final String authorId, final int operateType) {
        String url = UrlConst.SERVICE_URL + "/community/v2/author/follow";
        Map<String, String> params = ZhuanlanAppDelegate.getInstance().getCommonParams(ApplicationDelegate.getApplicationContext());
        params.put("key", "1000001");
        params.put("authorId", authorId);
        params.put("operateType", String.valueOf(operateType));
        String signature = ZhuanlanAppDelegate.getInstance().getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());
        // The signature is added after every parameter it covers, so it is not part of its own
        // input.
        params.put("signature", signature);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.url(url);
        postFormBuilder.params(params);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                FollowResultBean bean = new FollowResultBean();
                bean.status = Status.fail;
                bean.authorId = authorId;
                bean.operateType = operateType;
                followStatus.postValue(bean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-numeric code becomes -1 and is reported as fail.
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        if (operateType == 1) {
                            FollowResultBean bean = new FollowResultBean();
                            bean.status = Status.follow;
                            bean.authorId = authorId;
                            bean.operateType = operateType;
                            followStatus.postValue(bean);
                        }else {
                            FollowResultBean bean = new FollowResultBean();
                            bean.status = Status.unFollow;
                            bean.authorId = authorId;
                            bean.operateType = operateType;
                            followStatus.postValue(bean);
                        }
                    }else {
                        FollowResultBean bean = new FollowResultBean();
                        bean.status = Status.fail;
                        bean.authorId = authorId;
                        bean.operateType = operateType;
                        followStatus.postValue(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    FollowResultBean bean = new FollowResultBean();
                    bean.status = Status.fail;
                    bean.authorId = authorId;
                    bean.operateType = operateType;
                    followStatus.postValue(bean);
                }
            }
        });
    }

    public enum Status {
        fail, follow,unFollow
    }


    /**
     * Outcome of one follow call, carrying the request's authorId and operateType alongside the
     * status.
     */
    public static class FollowResultBean {
        public Status status;
        public String authorId;
        public int operateType;
    }
}
