/*
 * Fetches a live stream address, playback chat messages, playback notifications and the course
 * purchase state through signed GET requests, and publishes each result in its own LiveData for
 * the UI to observe. Each loader starts from the parent's getCommonParams, adds course and video
 * parameters, signs the map with getSignatureWithPath over the same URL it then requests, and only
 * afterwards adds the signature. Results are published with postValue, which works from any
 * thread. Playback messages are parsed with Gson into CommentBean or TextBean rows, which the list
 * tells apart by viewType.
 */
package com.velberia.course.livemediaplayer;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.course.CourseMigrationViewModel;
import com.velberia.course.livemediaplayer.bean.CommentBean;
import com.velberia.course.livemediaplayer.bean.CommentContentBean;
import com.velberia.course.livemediaplayer.bean.TextBean;
import com.velberia.mainpagev10.bean.MainContentBaseBean;
import com.velberia.util.IdentityUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePlayerViewModel extends CourseMigrationViewModel {

    private MutableLiveData<List<MainContentBaseBean>> mPlayBackCommentLiveData = new MutableLiveData<>();
    private MutableLiveData<List<MainContentBaseBean>> mPlayBackNotificationLiveData = new MutableLiveData<>();
    private MutableLiveData<Pair<Integer, CommentContentBean.CourseBean>> mPlaybackPushCourseData = new MutableLiveData<>();
    private MutableLiveData<String> mLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> mIsEnd = new MutableLiveData<>();
    private MutableLiveData<Boolean> mIsBuy = new MutableLiveData<>();

    public MutableLiveData<List<MainContentBaseBean>> getPlayBackCommentLiveData() {
        return mPlayBackCommentLiveData;
    }

    public MutableLiveData<List<MainContentBaseBean>> getPlayBackNotificationLiveData() {
        return mPlayBackNotificationLiveData;
    }

    /**
     * Swapping the instance leaves observers attached to the old LiveData without further values,
     * so this must happen before anything observes it.
     */
    public void setPlayBackCommentLiveData(MutableLiveData<List<MainContentBaseBean>> mPlayBackCommentLiveData) {
        this.mPlayBackCommentLiveData = mPlayBackCommentLiveData;
    }

    public MutableLiveData<Pair<Integer, CommentContentBean.CourseBean>> getPlaybackPushCourseData() {
        return mPlaybackPushCourseData;
    }


    public MutableLiveData<String> getLiveData() {
        return mLiveData;
    }

    public void setLiveData(MutableLiveData<String> mLiveData) {
        this.mLiveData = mLiveData;
    }

    public MutableLiveData<Boolean> getIsEnd() {
        return mIsEnd;
    }

    public void setIsEnd(MutableLiveData<Boolean> mIsEnd) {
        this.mIsEnd = mIsEnd;
    }

    public MutableLiveData<Boolean> getIsBuy(){
        return mIsBuy;
    }

    /**
     * 获取直播视频地址
     *
     * @param courseID
     * @param videoID
     */
    public void loadData(String courseID, String videoID) {
        LinkedHashMap<String, String> paramMap;
        paramMap = getCommonParams();

        paramMap.put("identity", "" + IdentityUtils.getV10Identity());
        paramMap.put("courseId", courseID);
        paramMap.put("key", "1000001");
        paramMap.put("videoId", videoID);
        paramMap.put("protocol", "rtmp");

        String url = Const.LIVE_PULL_URL;
        // The signature is computed before it is put into the map, so it covers every parameter
        // except itself.
        String signature = getSignatureWithPath(paramMap, url, Crypto.getOxfordDownloadSecret());
        paramMap.put("signature", signature);

        OkHttpUtils.get().url(url).params(paramMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Null tells the observer the stream address could not be fetched.
                mLiveData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                mLiveData.postValue(response);
            }
        });
    }

    public void loadPlaybackNotificationData(String courseID, String videoID, int page) {
        LinkedHashMap<String, String> paramMap;
        paramMap = getCommonParams();

        paramMap.put("identity", "" + IdentityUtils.getV10Identity());
        paramMap.put("courseId", courseID);
        paramMap.put("key", "1000001");
        paramMap.put("videoId", videoID);

        paramMap.put("page", "" + page);

        String url = Const.LIVE_PLAYBACK_NOTIFICATION_URL;
        String signature = getSignatureWithPath(paramMap, url, Crypto.getOxfordDownloadSecret());
        paramMap.put("signature", signature);


        OkHttpUtils.get().url(url).params(paramMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {

                try {
                    List<MainContentBaseBean> dataList = new ArrayList<>();
                    JSONObject json = new JSONObject(response);
                    // When "data" is absent the chained call throws, and the catch below posts
                    // null for the whole page.
                    JSONArray courseArray = json.optJSONObject("data").optJSONArray("messageList");
                    Gson gson = new Gson();

                    // A missing or empty message list still posts an empty list rather than null,
                    // so observers can tell "no messages" from a failed request.
                    if (null != courseArray && courseArray.length() > 0) {
                        for (int i = 0; i < courseArray.length(); i++) {
                            String item = courseArray.optString(i);
                            CommentContentBean commentItem = gson.fromJson(item, CommentContentBean.class);
                            // 只保留讲师发送的非课程消息
                            if (null == commentItem.getCourse() && commentItem.getRole() == 3) {
                                CommentBean itemContentBean = new CommentBean();
                                itemContentBean.viewType = 5;
                                itemContentBean.userName = commentItem.getUserName();
                                itemContentBean.avatar = commentItem.getPic();
                                itemContentBean.identity = commentItem.getRole();
                                // A message without content throws here and discards the whole
                                // page through the catch.
                                itemContentBean.text = commentItem.getContent().getMessage();
                                itemContentBean.jumpType = commentItem.getContent().getJumpType();
                                itemContentBean.jumpUrl = commentItem.getContent().getJumpUrlAndroid();
                                dataList.add(itemContentBean);
                            }

                        }
                    }

                    // Holds only the role 3 entries without a course; with three messages of roles
                    // 3, 1 and 3, two rows are posted.
                    mPlayBackNotificationLiveData.postValue(dataList);
                } catch (Exception e) {
                    e.printStackTrace();
                    mPlayBackNotificationLiveData.postValue(null);
                }
            }
        });
    }


    public void loadPlaybackData(String courseID, String videoID, int page) {
        LinkedHashMap<String, String> paramMap;
        paramMap = getCommonParams();

        paramMap.put("identity", "" + IdentityUtils.getV10Identity());
        paramMap.put("courseId", courseID);
        paramMap.put("key", "1000001");
        paramMap.put("videoId", videoID);

        paramMap.put("page", "" + page);

        String url = Const.LIVE_PLAYBACK_COMMENT_URL;
        String signature = getSignatureWithPath(paramMap, url, Crypto.getOxfordDownloadSecret());
        paramMap.put("signature", signature);


        OkHttpUtils.get().url(url).params(paramMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {

                try {
                    List<MainContentBaseBean> dataList = new ArrayList<>();
                    JSONObject json = new JSONObject(response);
                    JSONArray courseArray = json.optJSONObject("data").optJSONArray("messageList");
                    Gson gson = new Gson();

                    // recommendCourse is optional. When it is absent, no push course is posted.
                    JSONObject recommendCourse = json.optJSONObject("data").optJSONObject("recommendCourse");
                    // Gson reads the course from the text of the nested "course" value; it is only
                    // parsed when recommendCourse exists.
                    CommentContentBean.CourseBean mCourseBean = null == recommendCourse ? null : gson.fromJson(recommendCourse.optString("course"), CommentContentBean.CourseBean.class);
                    if (null != mCourseBean) {
                        // The Pair carries the "timePont" value (0 when the key is missing) with
                        // the parsed course.
                        mPlaybackPushCourseData.postValue(new Pair<>(recommendCourse.optInt("timePont"), mCourseBean));
                    }
                    if (null != courseArray && courseArray.length() > 0) {
                        for (int i = 0; i < courseArray.length(); i++) {
                            String item = courseArray.optString(i);
                            CommentContentBean commentItem = gson.fromJson(item, CommentContentBean.class);
                            // Messages that carry a course are skipped entirely and never become
                            // rows.
                            if (null == commentItem.getCourse()) {
                                CommentBean itemContentBean;
                                // 角色 1-4 为用户评论，0 和 5 为居中文本
                                switch (commentItem.getRole()) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        itemContentBean = new CommentBean();
                                        // The user's own messages get viewType 4 and everyone
                                        // else's get 3; a message with a null userId throws and
                                        // fails the page.
                                        if (commentItem.getUserId().equals(BaseUtils.getUID())) {
                                            itemContentBean.viewType = 4;
                                        } else {
                                            itemContentBean.viewType = 3;
                                        }
                                        itemContentBean.userName = commentItem.getUserName();
                                        itemContentBean.avatar = commentItem.getPic();
                                        itemContentBean.identity = commentItem.getRole();
                                        itemContentBean.text = commentItem.getContent().getMessage();
                                        itemContentBean.jumpType = commentItem.getContent().getJumpType();
                                        itemContentBean.jumpUrl = commentItem.getContent().getJumpUrlAndroid();
                                        dataList.add(itemContentBean);
                                        break;

                                    // Role 0 falls through to role 5, and roles outside 0 to 5
                                    // match no case and are dropped.
                                    case 0:

                                    case 5:
                                        TextBean itemText = new TextBean();
                                        itemText.viewType = 1;
                                        itemText.text = commentItem.getContent().getMessage();
                                        dataList.add(itemText);
                                        break;
                                }
                            }

                        }
                    }

                    mPlayBackCommentLiveData.postValue(dataList);
                    // isEnd of 1 posts true; any other value, or a missing key (read as 0), posts
                    // false.
                    mIsEnd.postValue(json.optJSONObject("data").optInt("isEnd") == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure only the list is posted as null, and mIsEnd keeps its
                    // previous value.
                    mPlayBackCommentLiveData.postValue(null);
                }
            }
        });
    }



    public void checkIsBuy(String courseId){
        OkHttpUtils.get().url(createISBuyUrl()).params(getISBuyRequestMap(courseId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mIsBuy.postValue(false);
            }

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // Only a status of "1" settles the answer, and the return ends the callback
                    // once it has been posted.
                    if ("1".equals(json.optString("status"))) { // 状态成功
                        // message 为 1 表示已购买
                        mIsBuy.postValue("1".equals(json.optString("message")));
                        return;
                    }
                } catch (Exception e) {
                    // A response that is not valid JSON is treated as not bought.
                    mIsBuy.postValue(false);
                    e.printStackTrace();
                }

            }
        });
    }

    private String createISBuyUrl() {
        return  Const.COURSE_IS_BUY_URL + "";
    }

    /**
     * 判断课程用户是否购买过
     *
     * @param couresID String 课程ID
     *
     * @return Map<String, String>
     */
    private Map<String, String> getISBuyRequestMap(String couresID) {
        LinkedHashMap<String, String> paramMap;
        paramMap = getCommonParams();

        paramMap.put("key", "1000001");
        // Appending "" turns a null id into the text "null" instead of leaving a null value in the
        // map.
        paramMap.put("courseId", couresID + "");
        paramMap.put("buyType", "1");

        // Signing with the same URL that checkIsBuy requests keeps the signature consistent with
        // the request.
        String url = createISBuyUrl();
        String signature = getSignatureWithPath(paramMap, url, Crypto.getOxfordDownloadSecret());
        paramMap.put("signature", signature);

        return paramMap;
    }
}
