/*
 * Loads the course category list, and one page of courses for a category, from HTTP GET endpoints.
 * Each response is parsed with Gson and published on its own LiveData. Both requests start from
 * the common parameter map returned by Utils.getWpsNetParams. A network error or a parse failure
 * posts null, so a null value tells observers that the load failed.
 */
package com.velberia.course;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.bean.CategoryCourseBean;
import com.velberia.bean.CourseCategoryBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class CategoryCourseViewModel extends ViewModel {
    private MutableLiveData<CourseCategoryBean> mCourseCategoryLiveData = new MutableLiveData<>();
    private MutableLiveData<CategoryCourseBean> mCategoryCourseLiveData = new MutableLiveData<>();
    public MutableLiveData<CourseCategoryBean> getCourseCategoryLiveData() {
        return mCourseCategoryLiveData;
    }

    /**
     * Replacing the LiveData leaves observers on the old instance, while later loads post only to
     * the new one; the same holds for the other setter.
     */
    public void setCourseCategoryLiveData(MutableLiveData<CourseCategoryBean> mCourseCategoryLiveData) {
        this.mCourseCategoryLiveData = mCourseCategoryLiveData;
    }

    public MutableLiveData<CategoryCourseBean> getCategoryCourseLiveData() {
        return mCategoryCourseLiveData;
    }

    public void setCategoryCourseLiveData(MutableLiveData<CategoryCourseBean> mCategoryCourseLiveData) {
        this.mCategoryCourseLiveData = mCategoryCourseLiveData;
    }

    public CategoryCourseViewModel() {

    }

    public void loadCategory() {
        LinkedHashMap<String, String> params = Utils.getWpsNetParams(KApp.getApplication());
        OkHttpUtils.get().url(Const.WPS_COURSE_CATEGORY_URL)
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // postValue may be called from any thread and delivers on the main thread; several
                // quick posts may reach observers only as the latest value.
                mCourseCategoryLiveData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try{
                    // Gson returns null for an empty body, which is then posted just like a
                    // failure; malformed JSON throws and falls into the catch.
                    CourseCategoryBean result = new Gson().fromJson(response, CourseCategoryBean.class);
                    mCourseCategoryLiveData.postValue(result);
                } catch (Exception e){
                    mCourseCategoryLiveData.postValue(null);
                }
            }
        });
    }

    public void loadCourse(String categoryId, int pageNo) {
        LinkedHashMap<String, String> params = Utils.getWpsNetParams(KApp.getApplication());
        // Adds the category and page to the shared parameters; pageNo is sent as its decimal
        // string, so 3 becomes "3".
        params.put("categoryId", categoryId);
        params.put("pageNo", pageNo + "");
        // Overlapping calls post in the order responses arrive, so the LiveData ends with the last
        // response to come back, not necessarily the last page requested.
        OkHttpUtils.get().url(Const.WPS_CATEGORY_COURSE_URL)
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mCategoryCourseLiveData.postValue(null);
            }

            @Override
            public void onResponse(String response) {
                try{
                    CategoryCourseBean result = new Gson().fromJson(response, CategoryCourseBean.class);
                    mCategoryCourseLiveData.postValue(result);
                } catch (Exception e){
                    mCategoryCourseLiveData.postValue(null);
                }
            }
        });
    }
}
