/*
 * Shows a high-score listening card. The bean is handed straight to the card view in onBind, and
 * card clicks are forwarded with the current adapter position to a listener that may be null.
 * setSubType only tags the card view.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.databinding.ItemHighScoreListeningBinding;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;

public class ListeningViewHolder extends BaseViewHolder<ItemHighScoreListeningBinding, HighScoreListeningBean> {
    private AbsBaseFrameLayout.IOnLittleCardClickListener onLittleCardClickListener;

    public ListeningViewHolder(@NonNull View itemView, AbsBaseFrameLayout.IOnLittleCardClickListener onLittleCardClickListener) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        this.onLittleCardClickListener = onLittleCardClickListener;
    }

    @Override
    public void onBind(HighScoreListeningBean item) {
        mBinding.item.setData(item);
        // A new lambda replaces the card's previous listener on every bind, so a recycled holder
        // never keeps a stale one.
        mBinding.item.setOnLittleCardClickListener((view, clicked) -> {
            if (onLittleCardClickListener != null) {
                onLittleCardClickListener.onClick(view, getAdapterPosition());
            }
        });
    }

    /**
     * Stores the string as the card view's tag; nothing in this class reads it back.
     */
    public void setSubType(String type) {
        mBinding.item.setTag(type);
    }
}
