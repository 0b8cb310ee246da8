/*
 * Callbacks for a plan-list screen: deliver a list of word-book models, show a short message, and
 * show or hide learn-plan data given as a string.
 */
package com.velberia.mvpfornewlearnword.view;

import com.velberia.reciteword.model.ReciteWordBookModel;

import java.util.List;

public interface MyPlanListView extends DictionaryBaseView{
    void myListPlan(List<ReciteWordBookModel> datas);

    void showToast(String msg);

    void showLearnPlanData(String jsonObject);

    void hideLearnPlanData();

}
