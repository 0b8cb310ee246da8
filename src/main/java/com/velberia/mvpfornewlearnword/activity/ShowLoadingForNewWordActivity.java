/*
 * A minimal MVP activity that only inflates new_word_plan_activity_show_layout, with a plain
 * Presenter and itself as the view; init and every view callback are empty.
 */
package com.velberia.mvpfornewlearnword.activity;

import com.velberia.R;
import com.velberia.mvpfornewlearnword.presenter.Presenter;
import com.velberia.mvpfornewlearnword.view.DictionaryView;

public class ShowLoadingForNewWordActivity extends DictionaryBaseMvpActivity<DictionaryView, Presenter> implements DictionaryView {

    @Override
    void init() {

    }

    @Override
    public void showToast(String str) {

    }

    @Override
    public void showLearnPlanData(String wordCount) {

    }

    @Override
    public void hideLearnPlanData() {

    }

    @Override
    public Presenter createPresent() {
        // A new Presenter is returned on each call.
        return new Presenter();
    }

    @Override
    public DictionaryView CreateView() {
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_word_plan_activity_show_layout;
    }
}
