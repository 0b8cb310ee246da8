/*
 * Loads a course's detail and its chapter schedule over HTTP and publishes the results through
 * three LiveData holders that the UI observes. loadCourseData fills the detail holder and reports
 * network errors to errorNetLiveData. getCourseListData fills the list holder and marks which
 * chapter was last played. Both use a per-course response cache key. Both publish with postValue,
 * so results can come from background threads.
 */
package com.velberia.course.mycourse;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.detail.CourseDetailData;
import com.velberia.course.detail.CourseDetailDataWrapper;
import com.velberia.course.list.bean.CourseListData;
import com.velberia.course.list.bean.CourseListItemBean;
import com.velberia.course.share.ShareInfo;
import com.velberia.mvpsupport.BaseModel;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CourseDetailViewModel extends AndroidViewModel {

    /**
     * Both endpoints hang off UrlConst.GOODS_URL.
     */
    private static final String COURSE_LIST_URL = UrlConst.GOODS_URL + "/api/course/schedule";
    private static final String COURSE_DETAIL_URL = UrlConst.GOODS_URL + "/api/course/app/info";

    private MutableLiveData<CourseDetailData> courseDetailDataMutableLiveData = new MutableLiveData();
    private MutableLiveData<CourseListData> listDataMutableLiveData = new MutableLiveData();
    /**
     * Only loadCourseData writes here. getCourseListData reports its network errors by toast and a
     * null list instead.
     */
    private MutableLiveData<Exception> errorNetLiveData = new MutableLiveData<>();

    public CourseDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Exception> getErrorNetLiveData() {
        return errorNetLiveData;
    }

    public MutableLiveData<CourseListData> getListDataMutableLiveData() {
        return listDataMutableLiveData;
    }

    public MutableLiveData<CourseDetailData> getDetailLiveData() {
        return courseDetailDataMutableLiveData;
    }

    /**
     * A network error goes only to errorNetLiveData, and the detail holder is left as it was. A
     * response with no "data" object, or any exception while parsing, posts null.
     */
    public void loadCourseData(@NonNull String courseId) {
        final Map<String, String> infoMap = Utils.getWpsNetParams(getApplication());
        infoMap.put("courseId", courseId);
        OkHttpUtils.get().url(COURSE_DETAIL_URL)
                .params(infoMap)
                .build()
                .cache(MD5Calculator.calculateMD5("course_detail_" + courseId))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        errorNetLiveData.postValue(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonDataObj = new JSONObject(response);
                            JSONObject dataObj = jsonDataObj.optJSONObject("data");
                            if (dataObj == null) {
                                courseDetailDataMutableLiveData.postValue(null);
                            } else {
                                BaseModel<CourseDetailDataWrapper> detailBeanBaseModel = new BaseModel<>();
                                detailBeanBaseModel.code = jsonDataObj.optInt("code");
                                detailBeanBaseModel.msg = jsonDataObj.optString("msg");

                                // Gson maps the whole data object first. The shareInfo block below
                                // is then read by hand and replaces what Gson set, but only when
                                // that object is present.
                                detailBeanBaseModel.data = new Gson().fromJson(dataObj.toString(), CourseDetailDataWrapper.class);

                                JSONObject shareInfoObj = dataObj.optJSONObject("shareInfo");
                                if (shareInfoObj != null) {
                                    ShareInfo shareInfo = new ShareInfo();
                                    shareInfo.shareMainTitle = shareInfoObj.optString("shareMainTitle");
                                    shareInfo.shareSubTitle = shareInfoObj.optString("shareSubTitle");
                                    shareInfo.shareShareImg = shareInfoObj.optString("shareShareImg");
                                    shareInfo.shareSkipUrl = shareInfoObj.optString("shareSkipUrl");
                                    detailBeanBaseModel.data.courseDetail.shareInfo = shareInfo;
                                }
                                // Writes the requested id onto the detail, so observers get the id
                                // that was asked for rather than a value from the response.
                                detailBeanBaseModel.data.courseDetail.id = courseId;
                                courseDetailDataMutableLiveData.postValue(detailBeanBaseModel.data.courseDetail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            courseDetailDataMutableLiveData.postValue(null);
                        }
                    }
                });
    }


    /**
     * An empty or null courseId returns at once and posts nothing. The position parameter is
     * always sent as "0". lastPosition is used only to choose which chapter is flagged as last
     * played.
     */
    public void getCourseListData(String courseId, String lastPosition) {

        if(TextUtils.isEmpty(courseId)){
            return;
        }
        final Map<String, String> infoMap = Utils.getWpsNetParams(getApplication());
        infoMap.put("courseId", courseId);
        infoMap.put("position", String.valueOf(0));
        OkHttpUtils.get().url(COURSE_LIST_URL)
                .params(infoMap)
                .build()
                .cache(MD5Calculator.calculateMD5("course_schedule_list_" + courseId))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KToast.show(getApplication(), e.getMessage());
                        // Posting null tells observers the load ended without data.
                        listDataMutableLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(String response) {


                        // Parsing and the chapter loops run in the task given to
                        // PowerThreadPool.ioThread. postValue delivers from there, because
                        // setValue may only be called on the main thread.
                        PowerThreadPool.ioThread( () -> {

                                try {
                                    JSONObject rootObj = new JSONObject(response);
                                    BaseModel<CourseListData> courseListBaseModel = new BaseModel<>();
                                    courseListBaseModel.code = rootObj.optInt("code");
                                    courseListBaseModel.msg = rootObj.optString("msg");
                                    // When "data" is absent, dataObj is null and the toString call
                                    // throws. The catch then posts null.
                                    JSONObject dataObj = rootObj.optJSONObject("data");

                                    courseListBaseModel.data = new Gson().fromJson(dataObj.toString(), CourseListData.class);
                                    if (courseListBaseModel.data != null && courseListBaseModel.data.chapterList != null) {
                                        // Stamps every chapter with the requested course id,
                                        // whether or not the course is bought.
                                        for (CourseListItemBean bean : courseListBaseModel.data.chapterList) {
                                            bean.setCourseId(courseId);
                                        }
                                    }

                                    // Only for bought courses does each chapter get the course
                                    // name and a last-played flag. A non-empty lastPosition
                                    // overrides the server's lastPlayLessonId. With lastPosition
                                    // "12", only chapters whose id is "12" are flagged, and all
                                    // others are cleared.
                                    if (courseListBaseModel.data.isBuy == 1) {
                                        String currentId = courseListBaseModel.data.lastPlayLessonId;
                                        if (!TextUtils.isEmpty(lastPosition)) {
                                            currentId = lastPosition;
                                        }
                                        for (int i = 0; i < courseListBaseModel.data.chapterList.size(); i++) {
                                            CourseListItemBean item = courseListBaseModel.data.chapterList.get(i);
                                            item.setCourseName(courseListBaseModel.data.courseName);
                                            // A chapter with a null id throws here, and the whole
                                            // list is replaced by a null post in the catch.
                                            if (item.getId().equals(currentId)) {
                                                item.setLastPlayed(true);
                                            } else {
                                                item.setLastPlayed(false);
                                            }
                                        }
                                    }
                                    getListDataMutableLiveData().postValue(courseListBaseModel.data);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listDataMutableLiveData.postValue(null);
                                }

                        });

                    }
                });
    }
}
