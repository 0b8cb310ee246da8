/*
 * View contract with show and hide calls for data and for a loading state.
 */
package com.velberia.course.findcourse.dataview;

import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

public interface FindCourseFragmentViewIm extends FoundationMvpView {
    void showData();
    void hideData();
    void showLoading();
    void hideLoading();
}
