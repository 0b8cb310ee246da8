/*
 * Fallback card holder whose constructor binds the single-image layout to the item view. onBind
 * receives a base bean, and no bean data reaches the layout, so the row shows the layout as
 * inflated.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainIndexSingleImgV11LayoutBinding;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

public class MainPageDefaultItemViewHolder extends MainPageBaseViewHolder<MainContentBaseBean> {
    private ItemMainIndexSingleImgV11LayoutBinding mBinding;
    public MainPageDefaultItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }
    @Override
    public void onBind(MainContentBaseBean mainContentBaseBean) {

    }
}
