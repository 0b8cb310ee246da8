/*
 * Shows one or more essay sections stored in a single '|'-separated string. showLabel splits that
 * string and, when it has two or more parts, shows one label per part. requestData embeds a
 * CetBarCodeTranslationFragment for the selected part into R.id.list_view. Tapping a label changes
 * mSectionIndex and calls requestData again. The string and the type come from the arguments, and
 * the field values act as fallbacks.
 */
package com.velberia.cet.v10;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.velberia.R;
import com.velberia.cet.CetBarCodeTranslationFragment;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.AuthorityDictLabelView;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.util.Utils;

import java.util.ArrayList;

/**
 * Description 翻译
 */
public class NewCetBarCodeTranslationFragment extends BaseFragment {
    public LinearLayout contantLL;

    private AuthorityDictLabelView searchLabelsView;
    /**
     * 请求解析的Url
     */
    private String mAnalysisUrl = "http://static.example/cet46/write_analysis.txt";
    public String json;
    private int type;
    private ArrayList<AuthoritySecondTabBean> mAuthoritySecondTabBeans = new ArrayList<>();
    /**
     * Pieces of mAnalysisUrl. showLabel fills this array, and requestData picks the piece at
     * mSectionIndex.
     */
    private String[] split;
    /**
     * 分类下标
     */
    private int mSectionIndex;

    /**
     * The URL and type are kept in fields and in the fragment's arguments.
     */
    public static Fragment createInstance(String mAnalysisUrl, int type) {
        NewCetBarCodeTranslationFragment fragment = new NewCetBarCodeTranslationFragment();
        // Setting the fields directly only helps this instance; after recreation, onViewCreated
        // recovers both values from the arguments.
        fragment.mAnalysisUrl = mAnalysisUrl;
        fragment.type = type;
        Bundle args = new Bundle();
        args.putString("analysisUrl", mAnalysisUrl);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.new_cet_barcode_write_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchLabelsView = view.findViewById(R.id.searchLabelsView);
        Bundle args = getArguments();
        if (args != null) {
            // Each getter returns the current field value when its key is missing.
            mAnalysisUrl = args.getString("analysisUrl", mAnalysisUrl);
            type = args.getInt("type", type);
        }
        //加载标题分类
        showLabel();
        // Must follow showLabel, which fills split. If showLabel returns early, split stays null
        // and the exception from indexing it is caught, so no child fragment is added.
        requestData();
    }

    private void requestData() {
        try {
            // For the string "a|b" with index 0, the child fragment receives "a".
            Fragment fragment = CetBarCodeTranslationFragment.createInstance(split[mSectionIndex], type);
            // Allows the replacement to go through even when a label is tapped after the state has
            // been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.list_view, fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示类标签
     */
    private void showLabel() {
        if (Utils.isNull2(mAnalysisUrl)) return;
        // The '|' is escaped because split takes a regular expression; "a|b|c" gives three parts.
        split = mAnalysisUrl.split("\\|");
        if (split == null || split.length < 2) {
            // A single part needs no switcher, so the labels are hidden and only part 0 is shown.
            searchLabelsView.setVisibility(View.GONE);
        } else {
            searchLabelsView.setVisibility(View.VISIBLE);
            searchLabelsView.setClickListener(new AuthorityDictLabelView.ClickListener() {
                @Override
                public void onClickListener(AuthoritySecondTabBean bean) {
                    // bean.id is the loop index assigned below, so the tapped label selects the
                    // matching part.
                    mSectionIndex = bean.id;
                    requestData();
                }
            });
            // Cleared first so that repeated calls do not pile up duplicate tabs.
            mAuthoritySecondTabBeans.clear();
            for (int i = 0; i < split.length; i++) {
                AuthoritySecondTabBean bean = new AuthoritySecondTabBean();
                bean.id = i;
                // Labels are numbered from 1, so part 0 is shown as "作文1".
                bean.tabName = "作文" + (i + 1);
                bean.textColor = ThemeUtil.getThemeColor(getActivity(), R.color.color_5);
                bean.strokeColor = ThemeUtil.getThemeColor(getActivity(), R.color.color_7);
                bean.solidColor = getResources().getColor(R.color.transparent);
                bean.clickStrokeColor = ThemeUtil.getThemeColor(getActivity(), R.color.color_11, 25);
                bean.clickTextColor = ThemeUtil.getThemeColor(getActivity(), R.color.color_11);
                bean.clickSolidColor = ThemeUtil.getThemeColor(getActivity(), R.color.color_11, 25);
                mAuthoritySecondTabBeans.add(bean);
            }
            searchLabelsView.addViews(mAuthoritySecondTabBeans, R.layout.authority_lable_textview);
        }
    }


}
