/*
 * Shows one past exam entry in the special listening list, tagging the bean with its source before
 * binding it.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.cet.v10.bean.HistoryExamChildBean;
import com.velberia.databinding.ItemSpecialListeningExamRealChildBindingImpl;

public class SpecialListeningExamViewHolder extends BaseViewHolder<ItemSpecialListeningExamRealChildBindingImpl, HistoryExamChildBean> {


    public SpecialListeningExamViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(HistoryExamChildBean item) {
        // Set before setVariable so the immediate binding run below already sees these values.
        item.from = "special_listening";
        item.statType = 10;
        mBinding.setVariable(4, item);
        mBinding.executePendingBindings();
    }
}
