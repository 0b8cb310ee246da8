/*
 * Passes requests from the course search result screen to MyCourseSearchResultActivityModel and
 * forwards each callback to the attached view. getTab loads tab data with Const.SEARCH_COURSE_TAG.
 * The two course-list methods query Const.SEARCH_COURSE_AND_CHANGE with the current tab, tag, sort
 * order and paging. Each callback checks getView() for null first, so results that arrive after
 * the view detaches are dropped. Each error reaches the view as getExceptionData, without the
 * exception itself.
 */
package com.velberia.course.findcourse.presenter;

import android.content.Context;

import com.velberia.ciba.base.utils.Const;
import com.velberia.course.findcourse.bean.ChoseCourseBean;
import com.velberia.course.findcourse.bean.SearchListBean;
import com.velberia.course.findcourse.dataview.MyCourseSearchResultActivityViewIm;
import com.velberia.course.findcourse.model.MyCourseSearchResultActivityModel;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;

public class MyCourseSearcherResultPresenter  extends FoundationMvpPresenter<MyCourseSearchResultActivityViewIm>{
    MyCourseSearchResultActivityModel myCourseSearchResultActivityModel = new MyCourseSearchResultActivityModel();

    /**
     * Recreates the model if the field is null before calling getdata.
     */
    private void getData(Context mContext) {
        if(myCourseSearchResultActivityModel==null){
            myCourseSearchResultActivityModel= new MyCourseSearchResultActivityModel();
        }
        myCourseSearchResultActivityModel.getdata(mContext);
    }


    /**
     * Both ChoseCourseBean values from the model go to getTabData unchanged and in the same order.
     */
    public void getTab(Context mContext) {
        myCourseSearchResultActivityModel.getTagData(mContext,Const.SEARCH_COURSE_TAG, new MyCourseSearchResultActivityModel.SearchDataResult() {

            @Override
            public void callBackSearchDataResultList(ChoseCourseBean mChoseCourseBean, ChoseCourseBean test) {
                if(getView()!=null){
                    getView().getTabData(mChoseCourseBean,test);
                }
            }

            @Override
            public void callBackSearchError(Exception e) {

                if(getView()!=null){
                    getView().getExceptionData();
                }
            }
        });
    }


    /**
     * Asks for one page of courses matching currentTab, tag and sort. The result or error arrives
     * later through the callback; nothing is returned.
     */
    public void getChooseCourseList(Context mContext, String currentTab, String tag, String sort, int pageNum, int pageSize) {
        myCourseSearchResultActivityModel.getchooseCourseListData(mContext,Const.SEARCH_COURSE_AND_CHANGE, currentTab, tag, sort, pageNum, pageSize, new MyCourseSearchResultActivityModel.SearchDataResultCourseList() {


            @Override
            public void callBackSearchDataResultList(SearchListBean mSearchListBean) {
                if(getView()!=null){
                    getView().getCourseList(mSearchListBean);
                }
            }

            @Override
            public void callBackSearchError(Exception e) {
                if(getView()!=null){
                    getView().getExceptionData();
                }
            }

        });
    }

    /**
     * Same request and callbacks as getChooseCourseList, except that an extra true argument
     * selects the model's other getchooseCourseListData overload.
     */
    public void getChooseCourseListLive(Context mContext, String currentTab, String tag, String sort, int pageNum, int pageSize) {
        myCourseSearchResultActivityModel.getchooseCourseListData(mContext,Const.SEARCH_COURSE_AND_CHANGE,currentTab,tag,sort,pageNum,pageSize,true,new MyCourseSearchResultActivityModel.SearchDataResultCourseList() {

            @Override
            public void callBackSearchDataResultList(SearchListBean mSearchListBean) {
                if(getView()!=null){
                    getView().getCourseList(mSearchListBean);
                }
            }

            @Override
            public void callBackSearchError(Exception e) {
                if(getView()!=null){
                    getView().getExceptionData();
                }
            }

        });
    }

}
