/*
 * Feeds the recommended-book screen with category tabs and pages of books by tag. getData and
 * getListData pass no URL to PushBookModel; the newer tag and list calls pass endpoint URLs built
 * from UrlConst.SERVICE_URL. Each request registers one callback whose other branches are empty,
 * and every delivery is skipped when no PushBookFragmentView is attached. The
 * PushBookModelResultData error callbacks are empty, so failures show nothing on this screen.
 */
package com.velberia.mvpfornewlearnword.presenter;

import android.content.Context;

import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.glossary.bean.AuthorityTabsBean;
import com.velberia.mvpfornewlearnword.bean.RecommendBean;
import com.velberia.mvpfornewlearnword.model.PushBookModel;
import com.velberia.mvpfornewlearnword.view.PushBookFragmentView;

import java.util.ArrayList;

public class PushBookPresenter extends BasePresenter<PushBookFragmentView> {
    PushBookModel dictionaryModel = new PushBookModel();

    public void getData(Context context) {
        dictionaryModel.getData(context, new PushBookModel.PushBookModelResultData() {
            @Override
            public void getResultData(ArrayList<AuthoritySecondTabBean> tabList, ArrayList<AuthorityTabsBean> authorityTabs) {
                if (getView() != null) {
                    getView().getTabResultData(tabList, authorityTabs);
                }
            }

            @Override
            public void getErrorResultData(Object data) {

            }

            @Override
            public void getBookData(ArrayList<RecommendBean> list) {
            }
        });
    }

    public void getListData(Context context, String tag, int page) {
        // Books reach showDataList only when the list is non-null and non-empty, so an empty page
        // leaves what the view already shows.
        dictionaryModel.getBookDataList(context, tag, page, new PushBookModel.PushBookModelResultData() {
            @Override
            public void getResultData(ArrayList<AuthoritySecondTabBean> tabList, ArrayList<AuthorityTabsBean> authorityTabs) {

            }

            @Override
            public void getErrorResultData(Object data) {

            }

            @Override
            public void getBookData(ArrayList<RecommendBean> list) {
                if (getView() != null) {
                    if (list != null && list.size() > 0) {
                        getView().showDataList(list);
                    }
                }
            }
        });
    }
    public void getListNewTag(Context context,int page,int pageSize){
        String url = UrlConst.SERVICE_URL +"/scb/dictionary/alltag";
        // A null tab list is dropped, but an empty one is still passed to getnewTabResultData.
        dictionaryModel.getNewTag(context, url,  page, pageSize, new PushBookModel.newPushBookModelResultData() {
            @Override
            public void getResultData(ArrayList<AuthoritySecondTabBean> tabList) {
                if (getView() != null) {
                    if (tabList != null) {
                        getView().getnewTabResultData(tabList);
                    }
                }
            }

            @Override
            public void getBookData(ArrayList<RecommendBean> list) {

            }
        });
    }
    /**
     * Only page is sent; the page size is left to the model.
     */
    public void getListDataContent(Context context,int page){
        String url = UrlConst.SERVICE_URL +"/scb/dictionary/bdc/list";

        // Unlike getListData, this passes the list to newshowDataList with no null or empty check,
        // so an empty or null page is passed on too.
        dictionaryModel.getListContent(context, url, page,new PushBookModel.newPushBookModelResultData() {
            @Override
            public void getResultData(ArrayList<AuthoritySecondTabBean> tabList) {

            }

            @Override
            public void getBookData(ArrayList<RecommendBean> list) {
                if (getView() != null) {
                            getView().newshowDataList(list);

                }
            }
        });
    }
}
