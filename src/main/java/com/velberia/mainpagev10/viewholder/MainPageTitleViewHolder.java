/*
 * Binds a section title bean into the title view and sets its top padding by list position.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemRealMainPageTitleBindingImpl;
import com.velberia.mainpagev10.bean.MainContentTitleBean;

public class MainPageTitleViewHolder extends MainPageBaseViewHolder<MainContentTitleBean> {
    private ItemRealMainPageTitleBindingImpl mBinding;

    public MainPageTitleViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentTitleBean bean) {
        mBinding.root.setData(bean);
        // Only adapter position 0 drops the top padding, so a first title sits flush at the top
        // while every later title is spaced.
        if(getAdapterPosition() == 0) {
            mBinding.root.isNeedPaddingTop(false);
        } else {
            mBinding.root.isNeedPaddingTop(true);
        }
    }
}
