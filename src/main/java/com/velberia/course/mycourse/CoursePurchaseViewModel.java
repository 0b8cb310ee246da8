/*
 * Loads a course's detail header and publishes it through a LiveData. getCourseDetailData waits
 * for the third-party ad params, builds a signed GET to "course/detail/head", and runs it with an
 * OkHttp cache key unique to course and user. A response with a "message" object becomes a
 * CourseDetailBean that is recorded in the local view history and then posted; a network error, a
 * missing message or any parse failure posts null, so observers must expect null.
 */
package com.velberia.course.mycourse;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Const;
import com.velberia.util.Crypto;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CoursePurchaseViewModel extends AndroidViewModel {

    /**
     * Updated only through postValue from the request callbacks, which may run off the main
     * thread.
     */
    MutableLiveData<CourseDetailBean> courseDetailBeanMutableLiveData = new MutableLiveData<>();
    public CoursePurchaseViewModel(@NonNull Application application) {
        super(application);

    }


    public MutableLiveData<CourseDetailBean> getCourseDetailBeanMutableLiveData() {
        return courseDetailBeanMutableLiveData;
    }

    // 拉去详情头部数据

    public void getCourseDetailData(String courseId) {

        // The request is built only once the ad-params observable emits; each emission starts
        // another request.
        Utils.getAllThirdAdParamsObservable().subscribe(adParams -> {
            StringBuffer sb = new StringBuffer(Const.COURSE_URL);
            sb.append("course/detail/head");
            Map<String, String> params = Utils.getCommonParams(KApp.getApplication());
            params.put("courseId", courseId);
            params.put("key", "1000001");
            // Ad params go in after courseId and key, so one with the same name replaces them, and
            // all of them are covered by the signature.
            params.putAll(adParams);
            String signature = Utils.getSignatureWithPath(params, sb.toString(), Crypto.getOxfordDownloadSecret());
            params.put("signature", signature);

            //做缓存处理
            OkHttpUtils.get()
                    .url(sb.toString())
                    .params(params)
                    .build()
                    .cache(MD5Calculator.calculateMD5(("course_purchase_detail_" + courseId + "_"
                            + Utils.getUID())))
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            courseDetailBeanMutableLiveData.postValue(null);
                        }

                        @Override
                        public void onResponse(String response) {
                            JSONObject rootObject = null;
                            try {
                                rootObject = new JSONObject(response);
                                // The status field is not checked; only the presence of "message"
                                // decides between a bean and null.
                                rootObject =  rootObject.optJSONObject("message");
                                if (rootObject == null) {
                                    courseDetailBeanMutableLiveData.postValue(null);
                                } else {
                                    CourseDetailBean courseDetailBean = new Gson().fromJson(rootObject.toString(), CourseDetailBean.class);
                                    DBManage dbManage = DBManage.getInstance(CoursePurchaseViewModel.this.getApplication());
                                    // History is written before the bean is posted; if
                                    // getCourseHeadVO() returns null, the exception is caught
                                    // below and null is posted with no history entry.
                                    dbManage.addCourseViewHistory(
                                            courseDetailBean.getCourseId(),
                                            courseDetailBean.getTitle(),
                                            courseDetailBean.getCourseHeadVO().courseTeacherImage,
                                            courseDetailBean.getCourseHeadVO().headTeacherName,
                                            courseDetailBean.getCourseHeadVO().courseSize,
                                            courseDetailBean.getCourseHeadVO().headOrgName,
                                            courseDetailBean.getCourseHeadVO().courseDescription,
                                            "courseNumberAndClass"
                                    );
                                    courseDetailBeanMutableLiveData.postValue(courseDetailBean);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                courseDetailBeanMutableLiveData.postValue(null);
                            }
                        }
                    });
        });
    }
}
