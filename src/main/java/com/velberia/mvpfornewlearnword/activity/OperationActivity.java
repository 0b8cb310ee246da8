/*
 * Shows a titled explanation page for new words with layout new_word_plan_popwindow, and records a
 * words_explanation_show statistics event when it opens. init sizes the status bar placeholder and
 * then runs initview, which sets the title and sends the event. The view callbacks do nothing.
 */
package com.velberia.mvpfornewlearnword.activity;

import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.mvpfornewlearnword.presenter.Presenter;
import com.velberia.mvpfornewlearnword.view.DictionaryView;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class OperationActivity extends DictionaryBaseMvpActivity<DictionaryView, Presenter> implements DictionaryView {

    @Override
    void init() {
        // With a translucent status bar the placeholder takes the status bar's height, so the
        // title and content sit below it; setLayoutParams applies the new height.
        if (Utils.needTranslucentStatusBar()) {
            View statusBarView = findViewById(R.id.status_bar_placeholder);
            if (statusBarView != null) {
                int statusBarHeight = Utils.getStatusBarHeight(this);
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = statusBarHeight;
                statusBarView.setLayoutParams(layoutParams);
                statusBarView.setVisibility(View.VISIBLE);
            }
        }
        initview();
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
        return null;
    }

    @Override
    public DictionaryView CreateView() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.new_word_plan_popwindow;
    }


    public void initview(){

        setTitleV11(getResources().getString(R.string.new_word_showdata_root_title));
        // The event carries a role parameter taken from Utils.getV10IdentityString and is sent
        // once for each initview call.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("words_explanation_show").eventType(EventType.GENERAL).eventParam("role", Utils.getV10IdentityString()).build());
    }
}
