/*
 * Callbacks for a recommendation screen: fill tabs and lists of recommended beans through two
 * pairs of methods, receive tab result lists, show or hide learn-plan data given as a string, and
 * show a short message.
 */
package com.velberia.mvpfornewlearnword.view;

import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.glossary.bean.AuthorityTabsBean;
import com.velberia.mvpfornewlearnword.bean.RecommendBean;

import java.util.ArrayList;

public interface PushBookFragmentView extends DictionaryBaseView {

    void showTabList(ArrayList<AuthoritySecondTabBean> secondTabDatas);

    void showDataList(ArrayList<RecommendBean> mList);

    void getTabResultData(ArrayList<AuthoritySecondTabBean> secondTabBeanArrayList, ArrayList<AuthorityTabsBean> authorityTabsBeanArrayList);

    void newshowDataList(ArrayList<RecommendBean> mList);

    void getnewTabResultData(ArrayList<AuthoritySecondTabBean> secondTabBeanArrayList);

    void showLearnPlanData(String jsonObject);

    void hideLearnPlanData();

    void showToast(String msg);
}
