/*
 * Declares the view callbacks for a course list screen: deliver a SearchListBean, toggle loading
 * and content, and report a data error.
 */
package com.velberia.course.findcourse.dataview;

import com.velberia.course.findcourse.bean.SearchListBean;
import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

public interface FindMoreCourseActivityViewIm extends FoundationMvpView {
    void getCourseList(SearchListBean searchListBean);
    void showLoading();
    void hideLoading();
    void dataException();
    void showData();
    void hideData();
}
