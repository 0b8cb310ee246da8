/*
 * Runs a course search for the text the user typed and routes the model's asynchronous answer to
 * the view. getData passes Const.SEARCH_COURSE and the input to MyCourseSearchActivityModel. The
 * anonymous SearchDataResult sends a result list to showData, and sends both the no-data and the
 * error outcomes to dataException.
 */
package com.velberia.course.findcourse.presenter;

import android.content.Context;

import com.velberia.course.findcourse.dataview.MyCourseSearchActivityViewIm;
import com.velberia.course.findcourse.model.MyCourseSearchActivityModel;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;
import com.velberia.util.Const;

import java.util.List;

public class MyCourseSearcherPresenter extends FoundationMvpPresenter<MyCourseSearchActivityViewIm> {
    MyCourseSearchActivityModel myCourseSearchActivityModel = new MyCourseSearchActivityModel();

    /**
     * 获取搜索数据
     *
     * @param searchInputValue 搜索输入框中的文字
     */
    public void getData(Context context, String searchInputValue) {
        // Rebuilds the model if the field was set to null, so the search call below always has a
        // target.
        if (myCourseSearchActivityModel == null) {
            myCourseSearchActivityModel = new MyCourseSearchActivityModel();
        }
        myCourseSearchActivityModel.getSearchData(context, Const.SEARCH_COURSE, searchInputValue, new MyCourseSearchActivityModel.SearchDataResult() {
            @Override
            public void callBackSearchDataResultList(List<String> dataList) {
                // The view may have detached before the model answers, so every callback checks
                // getView() before using it.
                if (getView() != null) {
                    getView().showData(dataList);
                }
            }

            @Override
            public void callBackSearchNoDataResult(List<String> dataList, int status) {
                if (getView() != null) {
                    getView().dataException();
                }
            }

            @Override
            public void callBackSearchError(Exception exception) {
                if (getView() != null) {
                    getView().dataException();
                }
            }
        });
    }
}
