/*
 * Presenter for the find-course fragment that passes the caller's Context on to
 * FindCourseFragmentModel when data is requested.
 */
package com.velberia.course.findcourse.presenter;

import android.content.Context;

import com.velberia.course.findcourse.dataview.FindCourseFragmentViewIm;
import com.velberia.course.findcourse.model.FindCourseFragmentModel;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;

public class FindCourseFragmentPresenter extends FoundationMvpPresenter<FindCourseFragmentViewIm> {
    FindCourseFragmentModel findCourseFragmentModel = new FindCourseFragmentModel();

    /**
     * 获取数据
     */
    private void getData(Context context) {
        // The field is set at construction, so this branch only matters if the field was set to
        // null; it rebuilds the model rather than failing on the call below.
        if (findCourseFragmentModel == null) {
            findCourseFragmentModel = new FindCourseFragmentModel();
        }
        findCourseFragmentModel.getdata(context);
    }

}
