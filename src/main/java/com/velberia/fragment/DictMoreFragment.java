/*
 * Shows one dictionary section for a word, built lazily the first time the page is both created
 * and visible to the user. The arguments supply the word, a bean id, and a title that picks which
 * view Jdlj builds. onResume and setUserVisibleHint both call lazyLoad, so the content loads
 * whichever of the two happens last. Content that is already filled is never rebuilt.
 */
package com.velberia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.bean.dict.DictFatherBean;
import com.velberia.bean.dict.Jdlj;
import com.velberia.ciba.base.BaseFragment;

public class DictMoreFragment extends BaseFragment {

    private View view;
    private DictFatherBean dictFatherBean;
    private Handler uiHandler = new Handler();
    private String word;
    private boolean isViewCreate;
    private boolean isViewVisible;
    private static final int MAX_SIZE = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so content already built
        // survives view recreation.
        if (view == null) {
            isViewCreate = true;
            view = inflater.inflate(R.layout.dict_more_fragment_layout, container, false);
        }
        return view;
    }

    public void lazyLoad() {
        // Builds nothing until the view exists and the page is visible.
        if (!isViewCreate || !isViewVisible || view == null) {
            return;
        }
        LinearLayout contentLL = (LinearLayout) view.findViewById(R.id.content);
        // Content already built counts as loaded, so later resumes or visibility changes do not
        // add it twice.
        if (contentLL.getChildCount() > 0) {
            return;
        }
        word = getArguments().getString("word", "");
        dictFatherBean = BeanFactory.getTheBeanById(getArguments().getInt("id"));
        if (dictFatherBean != null) {
            if (dictFatherBean instanceof Jdlj) {
                // Tags the content with the activity's "lijuPosition" extra, default 0.
                contentLL.setTag(R.id.new_liju_current_position, getActivity().getIntent().getIntExtra("lijuPosition", 0));
                // When the title matches the dic_jdlj string, the example section uses getSyView;
                // any other title uses getQwView. Both receive at most MAX_SIZE.
                if (KApp.getApplication().getApplicationContext().getString(R.string.dic_jdlj).equals(getArguments().getString("title", ""))) {
                    ((Jdlj) dictFatherBean).getSyView(getActivity(), word, contentLL, uiHandler, MAX_SIZE);
                } else {
                    ((Jdlj) dictFatherBean).getQwView(getActivity(), word, contentLL, uiHandler, MAX_SIZE);
                }
            } else {
                // Other bean types build their content through the shared getView with the same
                // limit.
                dictFatherBean.getView(getActivity(), word, contentLL, uiHandler, MAX_SIZE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewVisible = isVisibleToUser;
        lazyLoad();
    }
}
