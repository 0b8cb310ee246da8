/*
 * Declares the view callbacks for a course search result screen: deliver two ChoseCourseBean tab
 * sets and a SearchListBean, report an error, and toggle loading and content.
 */
package com.velberia.course.findcourse.dataview;

import com.velberia.course.findcourse.bean.ChoseCourseBean;
import com.velberia.course.findcourse.bean.SearchListBean;
import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

public interface MyCourseSearchResultActivityViewIm extends FoundationMvpView {
    void getTabData(ChoseCourseBean choseCourseBean_one,ChoseCourseBean choseCourseBean_two);
    void getCourseList(SearchListBean searchListBean);
    void getExceptionData();
    void showLoading();
    void hideLoading();
    void showData();
    void hideData();
}
