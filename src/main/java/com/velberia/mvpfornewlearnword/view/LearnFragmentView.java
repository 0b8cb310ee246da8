/*
 * Callbacks for a learning screen: show or hide learn-plan data given as a string, show a short
 * message, fill a tab row from tab beans, and fill a list of string items.
 */
package com.velberia.mvpfornewlearnword.view;

import com.velberia.glossary.bean.AuthoritySecondTabBean;

import java.util.ArrayList;

public interface LearnFragmentView extends DictionaryBaseView {
    void showLearnPlanData(String jsonObject);

    void hideLearnPlanData();

    void showToast(String msg);

    void showTabList(ArrayList<AuthoritySecondTabBean> secondTabDatas);

    void showDataList(ArrayList<String> datas);
}
