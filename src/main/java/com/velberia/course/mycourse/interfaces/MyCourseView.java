package com.velberia.course.mycourse.interfaces;

import com.velberia.bean.CourseBean;

import java.util.List;

/**
 * The my-courses page as the presenter drives it.
 */
public interface MyCourseView {

    void initAllViews();

    void showLoadingDialog();

    void hideLoadingDialog();

    void refreshData(int type, List<CourseBean> courseBeans);

    /**
     * Takes the same kind of type argument as refreshData.
     */
    void showErrorView(int type);

    void closeErrorView();
}
