/*
 * Loads the user's purchased courses either from the local database or from the server. The local
 * load reads the database on a new thread and reports source code 0. The network load signs a GET
 * request and parses the reply on a new thread, writes each course back to the database and
 * reports source code 1; failures report onError(1). Every onComplete call runs on a worker
 * thread, so listeners must move to the UI thread themselves.
 */
package com.velberia.course.mycourse;

import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.bean.CourseBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.course.mycourse.interfaces.IOnLoadMyCourseDataComplete;
import com.velberia.course.mycourse.interfaces.MyCourseModel;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCourseModelImpl implements MyCourseModel {

    @Override
    public void loadLocalData(IOnLoadMyCourseDataComplete onLoadMyCourseDataComplete) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole stored course list is passed to the listener as one batch.
                onLoadMyCourseDataComplete.onComplete(0,
                        DBManage.getInstance(KApp.getApplication()).getMyCourse());
            }
        }).start();
    }

    @Override
    public void loadNetData(String currentCid, IOnLoadMyCourseDataComplete onLoadMyCourseDataComplete) {
        // Starts from the app's common request parameters, to which the fixed key and optional
        // exclusion are added.
        Map<String, String> paramsMap = Utils.getCommonParams(KApp.getApplication());
        paramsMap.put("key", "1000001");
        // excludedIds is sent only when a current course id is given.
        if (!TextUtils.isEmpty(currentCid)) {
            paramsMap.put("excludedIds", String.valueOf(currentCid));
        }
        // The signature covers the parameters added so far, so it must be computed before it is
        // itself put into the map.
        String signature = Utils.getSignatureWithPath(paramsMap, Const.MY_COURSE_URL, Crypto.getOxfordDownloadSecret());
        paramsMap.put("signature", signature);
        OkHttpUtils.get()
                .url(Const.MY_COURSE_URL)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request failure reports the same code 1 as a parse failure.
                        e.printStackTrace();
                        if (onLoadMyCourseDataComplete != null) {
                            onLoadMyCourseDataComplete.onError(1);
                        }
                    }

                    @Override
                    public void onResponse(final String response) {
                        // Parsing and database writes run on a new thread instead of the response
                        // callback's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    List<CourseBean> list = new ArrayList<CourseBean>();
                                    // The "message" field holds JSON text that is parsed a second
                                    // time; if it is missing, optString gives an empty string, the
                                    // JSONObject constructor throws, and the catch reports
                                    // onError(1).
                                    JSONObject jsonObject = new JSONObject(new JSONObject(response).optString("message"));
                                    JSONArray jsonArray = jsonObject.optJSONArray("userCourses");

                                    // A reply without "userCourses" counts as success with an
                                    // empty list and leaves the database untouched.
                                    if (jsonArray == null) {
                                        if (onLoadMyCourseDataComplete != null) {
                                            onLoadMyCourseDataComplete.onComplete(1, list);
                                        }
                                        return;
                                    }

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // optJSONObject gives null for a non-object entry; the
                                        // exception that follows ends the loop in the catch after
                                        // the earlier courses have already been written.
                                        JSONObject itemObject = jsonArray.optJSONObject(i);
                                        CourseBean bean = new CourseBean();
                                        bean.courseId = itemObject.optInt("courseId");
                                        bean.courseTitle = itemObject.optString("courseTitle");
                                        bean.orgName = itemObject.optString("orgName");
                                        bean.catId = itemObject.optInt("catId");
                                        bean.listImage = itemObject.optString("listImage"); //课程列表页图片
                                        bean.buyTime = itemObject.optLong("buyTime");//购买时间时间戳
                                        bean.expireTime = itemObject.optLong("expireTime");//过期时间时间戳
                                        JSONArray videoArray = itemObject.optJSONArray("videoList");
                                        // Non-empty video lists are kept as their JSON text, which
                                        // MyCourseAdapter passes to MyCourseDetailActivity for
                                        // parsing; otherwise videoString stays unset.
                                        if (videoArray != null && videoArray.length() > 0) {
                                            bean.videoString = videoArray.toString();
                                        }
                                        // 更新DB。
                                        DBManage.getInstance(KApp.getApplication()).insertOrUpdateMyCourse(bean);
                                        // The returned list keeps the server's order.
                                        list.add(bean);
                                    }

                                    if (onLoadMyCourseDataComplete != null)
                                        onLoadMyCourseDataComplete.onComplete(1, list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (onLoadMyCourseDataComplete != null) {
                                        onLoadMyCourseDataComplete.onError(1);
                                    }
                                }
                            }
                        }).start();
                    }
                });
    }

    /**
     * Does nothing; no stored data is removed.
     */
    @Override
    public void deleteAllData() {

    }
}
