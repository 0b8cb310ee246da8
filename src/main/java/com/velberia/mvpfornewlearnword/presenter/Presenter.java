/*
 * Fetches learning-plan data for a DictionaryView through one DictionaryModelData. Every request
 * goes to the same alltag endpoint under UrlConst.SERVICE_URL, with the application context from
 * KApp. getdata and getMyPlanToLook pass the raw response string to showLearnPlanData. getTag's
 * success callbacks are empty, so only its failures reach the view, as a fixed retry toast.
 */
package com.velberia.mvpfornewlearnword.presenter;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.mvpfornewlearnword.model.DictionaryModelData;
import com.velberia.mvpfornewlearnword.view.DictionaryView;

import java.util.ArrayList;

public class Presenter extends BasePresenter<DictionaryView> {
    DictionaryModelData dictionaryModel = new DictionaryModelData();

    /**
     * The result callbacks here call getView() without a null check, so results arriving after
     * deattach throw; errors are shown only while a view is attached.
     */
    public void getdata() {
        dictionaryModel.getDataForLearnPlan(KApp.getApplication(), UrlConst.SERVICE_URL + "/scb/plan/alltag", "", new DictionaryModelData.ResultData() {
            @Override
            public void getResultData(String data) {
                getView().showLearnPlanData(data);
            }

            @Override
            public void getErrorResultData(Object errorResult) {
                if (getView() != null) {
                    getView().showToast("加载数据失败,请重试 ");
                }
            }
        });
    }

    public void getTag() {
        // Same endpoint and empty parameter as getdata, but through the callback that parses tags.
        dictionaryModel.getTag(KApp.getApplication(), UrlConst.SERVICE_URL + "/scb/plan/alltag", "", new DictionaryModelData.LearnPlanFragmentResult() {
            @Override
            public void getTab(ArrayList<AuthoritySecondTabBean> tabList) {

            }

            @Override
            public void getListData(ArrayList<String> list) {
            }

            @Override
            public void getErrorResultData(Object errorResult) {
                if (getView() != null) {
                    getView().showToast("加载数据失败,请重试 ");
                }
            }
        });
    }

    /**
     * Here planVersion is the request parameter, where the other two methods send an empty string.
     * The result goes to the same showLearnPlanData as getdata, so the view cannot tell the two
     * responses apart by which callback ran.
     */
    public void getMyPlanToLook(String planVersion) {
        dictionaryModel.getMyPlanBookPersonNumber(KApp.getApplication(), UrlConst.SERVICE_URL + "/scb/plan/alltag", planVersion, new DictionaryModelData.ResultData() {
            @Override
            public void getResultData(String data) {
                getView().showLearnPlanData(data);
            }

            @Override
            public void getErrorResultData(Object errorResult) {
                if (getView() != null) {
                    getView().showToast("加载数据失败,请重试 ");
                }
            }
        });
    }
}
