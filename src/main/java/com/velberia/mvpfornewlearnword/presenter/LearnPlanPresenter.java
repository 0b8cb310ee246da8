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
     * Fetches all tags; the tab list reaches the view only while one is attached.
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

            // Unlike the success path, this has no null check, so an error arriving after deattach
            // would throw.
            @Override
            public void getErrorResultData(Object errorResult) {
                getView().showToast("加载数据失败,请重试 ");
            }
        });
    }

    /**
     * tagId is sent as its decimal string, for example 12 becomes "12".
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

            // No null check here either; a failure after deattach dereferences a null view.
            @Override
            public void getErrorResultData(Object errorResult) {
                getView().showToast("加载数据失败,请重试 ");
            }
        });
    }


}
