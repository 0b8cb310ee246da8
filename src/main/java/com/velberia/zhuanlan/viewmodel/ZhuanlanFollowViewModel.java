/*
 * Sends a signed form POST that follows or unfollows an author and publishes the outcome through
 * one LiveData. follow adds the author id and operation type to the shared common parameters,
 * signs the map with the URL and a secret, then appends the signature before posting. A transport
 * error, a non-zero or missing code, or unparseable JSON all become a single fail status. A zero
 * code becomes follow or unFollow depending on operateType. Each result carries back the authorId
 * and operateType that were sent.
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

public class ZhuanlanFollowViewModel extends ViewModel {

    /**
     * Holds only the latest follow result. Rapid postValue calls may leave observers seeing only
     * the last one.
     */
    private MutableLiveData<FollowResultBean> followStatus = new MutableLiveData<>();

    public MutableLiveData<FollowResultBean> getFollowStatus() {
        return followStatus;
    }

    /**
     * operateType 1 means follow, and any other value is treated as unfollow once the server
     * replies with code 0.
     */
    public void follow(final String authorId, final int operateType) {
        String url = UrlConst.SERVICE_URL + "/community/v2/author/follow";
        Map<String, String> requestParams = ZhuanlanAppDelegate.getInstance()
                .getCommonParams(ApplicationDelegate.getApplicationContext());
        requestParams.put("key", "1000001");
        requestParams.put("authorId", authorId);
        requestParams.put("operateType", String.valueOf(operateType));
        String signature = ZhuanlanAppDelegate.getInstance()
                .getSignatureWithPath(requestParams, url, Crypto.getOxfordDownloadSecret());
        requestParams.put("signature", signature);
        PostFormBuilder builder = OkHttpUtils.post().url(url).params(requestParams);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                FollowResultBean followResultBean = new FollowResultBean();
                followResultBean.status = Status.fail;
                followResultBean.authorId = authorId;
                followResultBean.operateType = operateType;
                // This posts to the field directly, which is the same object getFollowStatus
                // returns.
                followStatus.postValue(followResultBean);
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    // A missing code defaults to -1 and is reported as fail.
                    int result = jobj.optInt("code", -1);
                    if (result == 0) {
                        if (operateType == 1) {
                            FollowResultBean followResultBean = new FollowResultBean();
                            followResultBean.status = Status.follow;
                            followResultBean.authorId = authorId;
                            followResultBean.operateType = operateType;
                            followStatus.postValue(followResultBean);
                        } else {
                            FollowResultBean followResultBean = new FollowResultBean();
                            followResultBean.status = Status.unFollow;
                            followResultBean.authorId = authorId;
                            followResultBean.operateType = operateType;
                            followStatus.postValue(followResultBean);
                        }
                    } else {
                        FollowResultBean followResultBean = new FollowResultBean();
                        followResultBean.status = Status.fail;
                        followResultBean.authorId = authorId;
                        followResultBean.operateType = operateType;
                        followStatus.postValue(followResultBean);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is reported exactly like a non-zero code.
                    e.printStackTrace();
                    FollowResultBean followResultBean = new FollowResultBean();
                    followResultBean.status = Status.fail;
                    followResultBean.authorId = authorId;
                    followResultBean.operateType = operateType;
                    followStatus.postValue(followResultBean);
                }
            }
        });
    }

    /**
     * fail is not split by operation, so an observer needs operateType to know whether a follow or
     * an unfollow failed.
     */
    public enum Status {
        fail, follow, unFollow
    }

    /**
     * Posted once per follow call. It echoes the request parameters so the observer can tell which
     * author the result is for.
     */
    public static class FollowResultBean {

        public Status status;

        public String authorId;
        //(1为关注，0为取消关注)
        public int operateType;

    }
}
