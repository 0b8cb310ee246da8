/*
 * Shows a section title row by handing each bound bean to the root view of the binding, which
 * draws the title itself.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.databinding.ItemRealSpecialListeningTitleBindingImpl;
import com.velberia.mainpagev10.bean.SpecialListeningContentTitleBean;

public class SpecialListeningTitleViewHolder extends BaseViewHolder<ItemRealSpecialListeningTitleBindingImpl, SpecialListeningContentTitleBean> {

    public SpecialListeningTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(SpecialListeningContentTitleBean item) {
        mBinding.root.setData(item);
    }
}
