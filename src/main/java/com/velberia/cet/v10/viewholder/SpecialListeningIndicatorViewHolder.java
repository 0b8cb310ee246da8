/*
 * Builds a row of tab buttons from the bean's indicator list and reports the tapped tab's index to
 * an optional listener. It marks as selected the button whose index equals the bean's selected
 * value.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.cet.v10.bean.SpecialListeningIndicatorBean;
import com.velberia.comui.ExamTypeButton;
import com.velberia.databinding.ExamReadingMainTypeItemBindingImpl;

public class SpecialListeningIndicatorViewHolder extends BaseViewHolder<ExamReadingMainTypeItemBindingImpl, SpecialListeningIndicatorBean> {

    public interface OnTabClickListener {
        void onItemClick(int position);
    }

    private OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public SpecialListeningIndicatorViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(SpecialListeningIndicatorBean item) {
        // Clearing first stops a recycled holder from appending a second set of buttons to the old
        // ones.
        mBinding.content.removeAllViews();
        for (int i = 0; i < item.ind.size(); i++) {
            final ExamTypeButton button = new ExamTypeButton(itemView.getContext());
            // Each button's label is the second component of the list entry.
            button.setText(item.ind.get(i).second);
            mBinding.content.addView(button);
            // If selected is outside 0..size-1, for example -1, no button is marked selected.
            if (i == item.selected) {
                button.setSelected(true);
            }
            // The loop variable changes each pass, so the lambda captures this per-button copy:
            // the third button always reports 2.
            int index = i;
            button.setOnClickListener((v) -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onItemClick(index);
                }
            });
        }
    }
}
