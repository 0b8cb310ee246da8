/*
 * Lists the study items of the day's writing exercise as rows inflated into a LinearLayout. The
 * items come from the constructor or, after the system re-creates the fragment, from the parent
 * DailyWriteEditDialog's bean in onCreate. onCreateView inflates and keeps the page binding.
 * onViewCreated then hides the whole section when there are no items, or builds one row per item.
 * A row with English text copies that text to the clipboard when tapped.
 */
package com.velberia.write.fragment;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.LayoutLearnDetailBinding;
import com.velberia.databinding.LayoutTodayLearnFragmentBinding;
import com.velberia.util.Utils;
import com.velberia.write.DailyWriteEditDialog;
import com.velberia.write.bean.TodayLearnBean;

import java.util.ArrayList;

public class TodayLearnFragment extends BaseFragment {
    private ArrayList<TodayLearnBean> todayLearnBeans;
    private LayoutTodayLearnFragmentBinding layoutTodayLearnFragmentBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only filled when the constructor gave no list; the list is read from the parent dialog's
        // dailyWriteBean.
        if (todayLearnBeans == null && getParentFragment() instanceof DailyWriteEditDialog) {
            todayLearnBeans = ((DailyWriteEditDialog) getParentFragment()).dailyWriteBean.todayLearnBeans;
        }
    }

    /** Used when the system re-creates the page; the items then come from the edit dialog. */
    public TodayLearnFragment() {
    }

    public TodayLearnFragment(ArrayList<TodayLearnBean> todayLearnBeans) {
        this.todayLearnBeans = todayLearnBeans;
    }

    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null list and an empty list are treated the same: the section is hidden.
        if (this.todayLearnBeans != null && this.todayLearnBeans.size() > 0) {
            this.layoutTodayLearnFragmentBinding.learnLl.setVisibility(View.VISIBLE);
            addlearnDetailItem(this.todayLearnBeans, this.layoutTodayLearnFragmentBinding.learnDetailLl);
        } else {
            this.layoutTodayLearnFragmentBinding.learnLl.setVisibility(View.GONE);
        }
    }

    private void addlearnDetailItem(ArrayList<TodayLearnBean> todayLearnBeans, LinearLayout learnDetailLl) {
        // Existing rows are cleared first, so building the list again when the view is re-created
        // does not duplicate them.
        learnDetailLl.removeAllViews();
        for (final TodayLearnBean todayLearnBean : todayLearnBeans) {
            // attachToRoot is true, so each row is added to learnDetailLl here; the binding is
            // only used to fill it.
            LayoutLearnDetailBinding layoutLearnDetailBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.a72, learnDetailLl, true);
            // An item without English text shows its Chinese text in the English view, leaves the
            // Chinese view untouched and gets no copy listener.
            if (Utils.isNull2(todayLearnBean.contentEn)) {
                layoutLearnDetailBinding.lernEnTv.setText(todayLearnBean.contentZh);
                layoutLearnDetailBinding.labelTv.setText(todayLearnBean.label);
            } else {
                layoutLearnDetailBinding.lernEnTv.setText(todayLearnBean.contentEn);
                // The separate Chinese line is made visible only when the item has Chinese text.
                if (!Utils.isNull2(todayLearnBean.contentZh)) {
                    layoutLearnDetailBinding.lernZhTv.setText(todayLearnBean.contentZh);
                    layoutLearnDetailBinding.lernZhTv.setVisibility(View.VISIBLE);
                }
                layoutLearnDetailBinding.labelTv.setText(todayLearnBean.label);
                layoutLearnDetailBinding.lernEnTv.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Tapping copies only the English text, not the Chinese or the label.
                        ClipboardManager clipboard = BaseUtils.getClipboard(TodayLearnFragment.this.getContext());
                        clipboard.setText(todayLearnBean.contentEn);
                        KToast.show(TodayLearnFragment.this.getContext(), "复制成功");
                    }
                });
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onViewCreated reads its views from this stored binding.
        this.layoutTodayLearnFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.a81, null, false);
        return this.layoutTodayLearnFragmentBinding.getRoot();
    }
}
