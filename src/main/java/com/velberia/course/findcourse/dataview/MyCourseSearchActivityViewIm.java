/*
 * View contract that receives strings to display, plus hide, loading and data-exception callbacks.
 */
package com.velberia.course.findcourse.dataview;

import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

import java.util.List;

public interface MyCourseSearchActivityViewIm extends FoundationMvpView {
    void showData(List<String> list);
    void hideData();
    void showLoading();
    void hideLoading();
    void dataException();
}
