/*
 * Fetches live-stream, playback-comment, playback-notification and purchase data for a course
 * video over HTTP, and publishes each result through its own LiveData field for observers to read.
 * Every request starts from the common parameters, adds course and video fields, signs the map
 * against the URL path with a secret, and runs as an asynchronous GET. Callbacks use postValue, so
 * results can arrive off the main thread. The playback loaders parse "data.messageList" into list
 * items by role, while loadData hands the raw body on and checkIsBuy reduces the reply to a
 * boolean.
 */
package com.velberia.livemediaplayer;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.course.livemediaplayer.bean.CommentBean;
import com.velberia.course.livemediaplayer.bean.CommentContentBean;
import com.velberia.course.livemediaplayer.bean.TextBean;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePlayerViewModel extends ViewModel {
    /**
     * Holds the parsed comment page; once setPlayBackCommentLiveData swaps the object, later
     * callbacks post to the new instance only, so observers must attach to it again.
     */
    private MutableLiveData<List<MainContentBaseBean>> mPlayBackCommentLiveData;
    private MutableLiveData<List<MainContentBaseBean>> mPlayBackNotificationLiveData;
    /**
     * Holds the "timePont" value paired with the recommended course, posted only when a playback
     * response carries a recommendCourse whose "course" parses to a non-null bean.
     */
    private MutableLiveData<Pair<Integer, CommentContentBean.CourseBean>> mPlaybackPushCourseData;
    /**
     * Receives the unparsed pull response body, or null when the request fails.
     */
    private MutableLiveData<String> mLiveData;
    /**
     * Becomes true only when a playback comment response has data.isEnd equal to 1.
     */
    private MutableLiveData<Boolean> mIsEnd;
    /**
     * Receives false on network or parse failure; when the status is not "1", nothing is posted at
     * all.
     */
    private MutableLiveData<Boolean> mIsBuy;

    public LivePlayerViewModel() {
        mPlayBackCommentLiveData = new MutableLiveData<>();
        mPlayBackNotificationLiveData = new MutableLiveData<>();
        mPlaybackPushCourseData = new MutableLiveData<>();
        mLiveData = new MutableLiveData<>();
        mIsEnd = new MutableLiveData<>();
        mIsBuy = new MutableLiveData<>();
    }

    public MutableLiveData<List<MainContentBaseBean>> getPlayBackCommentLiveData() {
        return mPlayBackCommentLiveData;
    }

    public MutableLiveData<List<MainContentBaseBean>> getPlayBackNotificationLiveData() {
        return mPlayBackNotificationLiveData;
    }

    public void setPlayBackCommentLiveData(MutableLiveData<List<MainContentBaseBean>> playBackCommentLiveData) {
        this.mPlayBackCommentLiveData = playBackCommentLiveData;
    }

    public MutableLiveData<Pair<Integer, CommentContentBean.CourseBean>> getPlaybackPushCourseData() {
        return mPlaybackPushCourseData;
    }

    public MutableLiveData<String> getLiveData() {
        return mLiveData;
    }

    public void setLiveData(MutableLiveData<String> liveData) {
        this.mLiveData = liveData;
    }

    public MutableLiveData<Boolean> getIsEnd() {
        return mIsEnd;
    }

    public void setIsEnd(MutableLiveData<Boolean> isEnd) {
        this.mIsEnd = isEnd;
    }

    public MutableLiveData<Boolean> getIsBuy() {
        return mIsBuy;
    }

    /**
     * Requests stream details with the protocol fixed to "rtmp" and posts the body without parsing
     * it, leaving interpretation to observers.
     */
    public void loadData(String courseId, String videoId) {
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("identity", Utils.getV10Identity() + "");
        params.put("courseId", courseId);
        params.put("key", "1000001");
        params.put("videoId", videoId);
        params.put("protocol", "rtmp");

        String url = Const.LIVE_PULL_URL;
        // The signature is computed before the "signature" entry is put into the map, so that
        // entry is not among its own inputs.
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());

        params.put("signature", signature);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String s) {
                        mLiveData.postValue(s);
                    }
                });
    }

    /**
     * Loads one page of playback notifications and keeps only messages that have no course and
     * role 3, each mapped to a CommentBean with viewType 5.
     */
    public void loadPlaybackNotificationData(String courseId, String videoId, int page) {
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("identity", Utils.getV10Identity() + "");
        params.put("courseId", courseId);
        params.put("key", "1000001");
        params.put("videoId", videoId);
        params.put("page", page + "");

        String url = Const.LIVE_PLAYBACK_NOTIFICATION_URL;
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());

        params.put("signature", signature);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            List<MainContentBaseBean> list = new ArrayList<>();
                            JSONObject json = new JSONObject(s);
                            JSONObject data = json.optJSONObject("data");
                            // A response without "data" makes data null, so this line throws and
                            // the catch block posts null instead of a list.
                            JSONArray arr = data.optJSONArray("messageList");

                            Gson gson = new Gson();
                            if (arr != null && arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    CommentContentBean bean = gson.fromJson(arr.optString(i), CommentContentBean.class);
                                    // Course messages and any role other than 3 are dropped; a
                                    // page with roles 1, 3, 3 yields two items.
                                    if (bean.getCourse() == null) {
                                        if (bean.getRole() == 3) {
                                            CommentBean mBean = new CommentBean();
                                            mBean.viewType = 5;
                                            mBean.userName = bean.getUserName();
                                            mBean.avatar = bean.getPic();
                                            mBean.identity = bean.getRole();
                                            mBean.text = bean.getContent().getMessage();
                                            mBean.jumpType = bean.getContent().getJumpType();
                                            mBean.jumpUrl = bean.getContent().getJumpUrlAndroid();
                                            list.add(mBean);
                                        }
                                    }
                                }
                            }

                            // A missing or empty messageList posts an empty list, which observers
                            // can tell apart from the null posted on parse failure.
                            mPlayBackNotificationLiveData.postValue(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mPlayBackNotificationLiveData.postValue(null);
                        }
                    }

                    // A network error posts nothing, so observers keep their previous value.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Loads one page of playback chat, posts any recommended course first, then converts messages
     * by role and posts the list and the end-of-stream flag.
     */
    public void loadPlaybackData(String courseId, String videoId, int page) {
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("identity", Utils.getV10Identity() + "");
        params.put("courseId", courseId);
        params.put("key", "1000001");
        params.put("videoId", videoId);
        params.put("page", page + "");

        String url = Const.LIVE_PLAYBACK_COMMENT_URL;
        String signature = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret());

        params.put("signature", signature);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            List<MainContentBaseBean> list = new ArrayList<>();
                            JSONObject json = new JSONObject(s);
                            JSONObject data = json.optJSONObject("data");
                            JSONArray arr = data.optJSONArray("messageList");

                            Gson gson = new Gson();

                            // The recommended course is read before the message list. If
                            // "recommendCourse" is absent, no push course is posted.
                            JSONObject recommendCourse = json.optJSONObject("data").optJSONObject("recommendCourse");
                            CommentContentBean.CourseBean bean = null == recommendCourse ? null : gson.fromJson(recommendCourse.optString("course"), CommentContentBean.CourseBean.class);
                            if (bean != null) {
                                // optInt gives 0 when "timePont" is missing, so the course is then
                                // paired with time 0.
                                mPlaybackPushCourseData.postValue(new Pair<>(recommendCourse.optInt("timePont"), bean));
                            }

                            if (arr != null && arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    CommentContentBean bean2 = gson.fromJson(arr.optString(i), CommentContentBean.class);
                                    if (bean2.getCourse() == null) {
                                        // Roles 1 to 4 become user bubbles and roles 0 and 5
                                        // become plain text rows with viewType 1; any other role
                                        // is skipped.
                                        switch (bean2.getRole()) {
                                            case 1:
                                            case 2:
                                            case 3:
                                            case 4:
                                                CommentBean mBean = new CommentBean();
                                                // viewType 4 marks the current user's own message
                                                // and 3 anyone else's; a null userId throws here,
                                                // and the whole page then falls to the catch block.
                                                if(bean2.getUserId().equals(Utils.getUID())){
                                                    mBean.viewType = 4;
                                                }else {
                                                    mBean.viewType = 3;
                                                }
                                                mBean.userName = bean2.getUserName();
                                                mBean.avatar = bean2.getPic();
                                                mBean.identity = bean2.getRole();
                                                mBean.text = bean2.getContent().getMessage();
                                                mBean.jumpType = bean2.getContent().getJumpType();
                                                mBean.jumpUrl = bean2.getContent().getJumpUrlAndroid();
                                                list.add(mBean);
                                                break;
                                            case 0:
                                            case 5:
                                                TextBean textBean = new TextBean();
                                                textBean.viewType = 1;
                                                textBean.text = bean2.getContent().getMessage();
                                                list.add(textBean);
                                                break;
                                        }
                                    }
                                }
                            }

                            mPlayBackCommentLiveData.postValue(list);
                            // A missing isEnd reads as 0, so the flag posts false and more pages
                            // are assumed.
                            mIsEnd.postValue(json.optJSONObject("data").optInt("isEnd") == 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse failure the list is null and isEnd is not posted, even if
                            // a push course was already posted above.
                            mPlayBackCommentLiveData.postValue(null);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    /**
     * Posts true only when the reply has status "1" and message "1", and false when the status is
     * "1" with any other message.
     */
    public void checkIsBuy(String courseId) {
        OkHttpUtils
                .get()
                .url(createISBuyUrl())
                .params(getISBuyRequestMap(courseId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mIsBuy.postValue(false);
                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if ("1".equals(json.optString("status"))) {
                                mIsBuy.postValue("1".equals(json.optString("message")));
                            }
                        } catch (Exception e) {
                            mIsBuy.postValue(false);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String createISBuyUrl() {
        return Const.COURSE_IS_BUY_URL + "";
    }

    /**
     * Unlike the loaders, this map carries no identity or video fields; buyType is fixed at "1",
     * and the signature uses the same path as the request URL.
     */
    private Map<String, String> getISBuyRequestMap(String courseId) {
        Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
        params.put("key", "1000001");
        params.put("courseId", courseId + "");
        params.put("buyType", "1");
        String s = Utils.getSignatureWithPath(params, createISBuyUrl(), Crypto.getOxfordDownloadSecret());
        params.put("signature", s);
        return params;
    }
}
