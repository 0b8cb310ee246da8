/*
 * Callbacks a presenter uses to show or hide learn-plan data and to show a short message.
 */
package com.velberia.mvpfornewlearnword.view;

public interface DictionaryView extends DictionaryBaseView{
    void showLearnPlanData(String jsonObject);

    void hideLearnPlanData();

    void showToast(String msg);
}
