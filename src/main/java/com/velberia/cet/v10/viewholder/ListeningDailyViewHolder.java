/*
 * Shows one daily listening card. The binding is attached once in the constructor, and each onBind
 * pushes the bean into it, runs the binding immediately and forwards card clicks to the optional
 * listener. The listener is given the view and the holder's current adapter position.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.databinding.ItemSpecialListeningDailyBindingImpl;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;

public class ListeningDailyViewHolder extends BaseViewHolder<ItemSpecialListeningDailyBindingImpl, HighScoreListeningBean> {

    /**
     * May be null; clicks are then ignored.
     */
    private AbsBaseFrameLayout.IOnLittleCardClickListener onLittleCardClickListener;

    public ListeningDailyViewHolder(@NonNull View itemView, AbsBaseFrameLayout.IOnLittleCardClickListener onLittleCardClickListener) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        this.onLittleCardClickListener = onLittleCardClickListener;
    }

    @Override
    public void onBind(HighScoreListeningBean item) {
        mBinding.setVariable(4, item);
        mBinding.executePendingBindings();
        item.from = 10;
        // The lambda reads getAdapterPosition when the click happens rather than at bind time, so
        // it reflects any later moves in the list.
        mBinding.item.setOnLittleCardClickListener((view, clicked) -> {
            if (onLittleCardClickListener != null) {
                onLittleCardClickListener.onClick(view, getAdapterPosition());
            }
        });
    }
}
