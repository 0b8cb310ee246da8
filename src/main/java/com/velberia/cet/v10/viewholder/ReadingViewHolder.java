/*
 * Shows a high-score reading card by handing each bound bean to the card view inside the binding.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.cet.v10.bean.HighScoreReadingBean;
import com.velberia.databinding.ItemHighScoreReadingBindingImpl;

public class ReadingViewHolder extends BaseViewHolder<ItemHighScoreReadingBindingImpl, HighScoreReadingBean> {
    public ReadingViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(HighScoreReadingBean item) {
        mBinding.item.setData(item);
    }
}
