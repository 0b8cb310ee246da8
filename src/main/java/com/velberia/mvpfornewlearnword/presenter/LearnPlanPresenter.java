/*
 * Loads learning-plan tags, then the plan list for a chosen tag, and hands each result to an
 * attached LearnFragmentView. Both methods call one DictionaryModelData through a
 * LearnPlanFragmentResult callback. Each method fills only the callback branch for its own request
 * and leaves the other branch empty. Every callback checks getView() first, so results that arrive
 * after deattach are dropped without a trace, and failures become a fixed retry toast.
 */
package com.velberia.mvpfornewlearnword.presenter;

import android.content.Context;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.mvpfornewlearnword.model.DictionaryModelData;
import com.velberia.mvpfornewlearnword.view.LearnFragmentView;

import java.util.ArrayList;

/**
 * 首先对 tag 进行展示
 * 然后根据 tag id 进行筛选，更新数据
 */
public class LearnPlanPresenter extends BasePresenter<LearnFragmentView> {
    DictionaryModelData dictionaryModel = new DictionaryModelData();

    /**
     * This uses the caller's context, while getTagList takes the application from KApp; the empty
     * string is sent as the request parameter.
     */
    public void getTag(Context application) {
        dictionaryModel.getTag(application, UrlConst.SERVICE_URL + "/scb/plan/alltag", "", new DictionaryModelData.LearnPlanFragmentResult() {
            @Override
            public void getTab(ArrayList<AuthoritySecondTabBean> tabList) {
                if (getView() != null) {
                    getView().showTabList(tabList);
                }
            }

            @Override
            public void getListData(ArrayList<String> list) {

            }

            // Like the success path, this reports only while a view is attached.
            @Override
            public void getErrorResultData(Object errorResult) {
                if (getView() != null) {
                    getView().showToast("加载数据失败,请重试 ");
                }
            }
        });
    }

    /**
     * The tag id is sent as its decimal string, so 12 becomes "12".
     */
    public void getTagList(int tagId) {
        dictionaryModel.getTabList(KApp.getApplication(), UrlConst.SERVICE_URL + "/scb/plan/planlist", tagId + "", new DictionaryModelData.LearnPlanFragmentResult() {
            @Override
            public void getTab(ArrayList<AuthoritySecondTabBean> tabList) {

            }

            @Override
            public void getListData(ArrayList<String> list) {
                if (getView() != null) {
                    getView().showDataList(list);
                }
            }

            // Errors are shown only while a view is attached.
            @Override
            public void getErrorResultData(Object errorResult) {
                if (getView() != null) {
                    getView().showToast("加载数据失败,请重试 ");
                }
            }
        });
    }


}
