/*
 * A purchase screen for new words that only supplies the word_buy layout to its MVP base activity.
 * Its view and presenter factories return null, and all view callbacks have empty bodies.
 */
package com.velberia.mvpfornewlearnword.activity;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.mvpfornewlearnword.presenter.Presenter;
import com.velberia.mvpfornewlearnword.view.DictionaryView;

public class NewWordBuyActivity extends DictionaryBaseMvpActivity<DictionaryView, Presenter> implements  DictionaryView {


    @Override
    public DictionaryView CreateView() {
        return null;
    }

    @Override
    public Presenter createPresent() {
        return null;
    }

    @Override
    void init() {

    }

    /**
     * No fragments are created here: both fragment factories return null and the container id is
     * 0.
     */
    protected Fragment createLearnFragment() {
        return null;
    }

    protected Fragment createWordFragment() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.word_buy;
    }

    protected int getFragmentContainerId() {
        return 0;
    }

    public void showdata() {

    }

    @Override
    public void showLearnPlanData(String data) {

    }

    public void hide() {

    }

    @Override
    public void hideLearnPlanData() {

    }

    @Override
    public void showToast(String msg) {

    }
}
