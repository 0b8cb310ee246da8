/*
 * Connects the enrolled-courses screen to its data source by forwarding view commands to
 * MyCourseView and data requests to a MyCourseModelImpl that it creates itself. Loads run
 * asynchronously through IOnLoadMyCourseDataComplete callbacks, and each result is handed back to
 * the view with refreshData. The local load ignores failures. The network load turns a failure
 * into an empty refresh.
 */
package com.velberia.course.mycourse;

import com.velberia.bean.CourseBean;
import com.velberia.course.mycourse.interfaces.IOnLoadMyCourseDataComplete;
import com.velberia.course.mycourse.interfaces.MyCourseModel;
import com.velberia.course.mycourse.interfaces.MyCourseView;

import java.util.ArrayList;
import java.util.List;

public class MyCoursePresenter {

    private final static String TAG = "MyCoursePresenter";

    /**
     * Supplied by the caller; every view-facing method below only delegates to it.
     */
    private MyCourseView mMyCourseView;
    /**
     * Always a MyCourseModelImpl; callers cannot inject another model.
     */
    private MyCourseModel mMyCourseModel;

    public MyCoursePresenter(MyCourseView mMyCourseView) {
        this.mMyCourseView = mMyCourseView;
        this.mMyCourseModel = new MyCourseModelImpl();
    }

    public void initAllViews() {
        mMyCourseView.initAllViews();
    }

    public void showLoadingDialog() {
        mMyCourseView.showLoadingDialog();
    }

    public void closeLoadingDialog() {
        mMyCourseView.hideLoadingDialog();
    }

    /**
     * 本地获取个人已报名数据
     */
    public void loadLocalContent() {
        mMyCourseModel.loadLocalData(new IOnLoadMyCourseDataComplete() {
            @Override
            public void onComplete(int action, List<CourseBean> list) {
                mMyCourseView.refreshData(action, list);
            }

            @Override
            public void onError(int action) {
            }
        });
    }

    /**
     * 从网络获取已报名数据
     */
    public void loadNetContent(String userId) {
        mMyCourseModel.loadNetData(userId, new IOnLoadMyCourseDataComplete() {
            @Override
            public void onComplete(int action, List<CourseBean> list) {
                mMyCourseView.refreshData(action, list);
            }

            @Override
            public void onError(int action) {
                // Passes an empty list under the same action, so the view still gets a refresh it
                // can react to.
                mMyCourseView.refreshData(action, new ArrayList<>());
            }
        });
    }

    public void showErrorView(int resId) {
        mMyCourseView.showErrorView(resId);
    }

    public void closeErrorView() {
        mMyCourseView.closeErrorView();
    }

    public void deleteAllData() {
        mMyCourseModel.deleteAllData();
    }
}
