/*
 * Requests one page of the "find more" course list through FindMoreCourseActivityModel and passes
 * the outcome to the attached view.
 */
package com.velberia.course.findcourse.presenter;

import android.content.Context;

import com.velberia.ciba.base.utils.Const;
import com.velberia.course.findcourse.bean.SearchListBean;
import com.velberia.course.findcourse.dataview.FindMoreCourseActivityViewIm;
import com.velberia.course.findcourse.model.FindMoreCourseActivityModel;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;

public class FindMoreCourseActivityPresenter extends FoundationMvpPresenter<FindMoreCourseActivityViewIm> {
    FindMoreCourseActivityModel findMoreCourseActivityModel= new FindMoreCourseActivityModel();

    /**
     * Recreates the model if the field was cleared, then sends the page and page size with
     * Const.FIND_MORE_COURSE. A delivered list goes to getCourseList. A thrown exception and the
     * model's data-exception callback both end in the view's dataException, so the view cannot
     * tell the two apart.
     */
    public void getFindMoreCourseList(Context mContext,int page, int pageSize) {
        if(findMoreCourseActivityModel==null){
            findMoreCourseActivityModel= new FindMoreCourseActivityModel();
        }
        findMoreCourseActivityModel.getFindMoreCourseListData(mContext, Const.FIND_MORE_COURSE, page, pageSize,new FindMoreCourseActivityModel.FindMoreCourseDataResult() {


            @Override
            public void callBackFindMoreCourseResultList(SearchListBean mSearchListBean) {
                // The view may detach before the callback fires; results are then dropped.
                if(getView()!=null){
                    getView().getCourseList(mSearchListBean);
                }
            }

            @Override
            public void callBackFindMoreCourseError(Exception e) {
                if(getView()!=null){
                    getView().dataException();
                }
            }

            @Override
            public void callBackFindMoreCourseDataException() {
                if(getView()!=null){
                    getView().dataException();
                }
            }

        });
    }




}
