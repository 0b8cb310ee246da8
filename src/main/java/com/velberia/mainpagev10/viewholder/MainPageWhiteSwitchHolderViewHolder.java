/*
 * Holds a placeholder row whose layout is bound once at construction and never filled from data.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.velberia.databinding.ItemMainPageWhiteSwitchHolderBinding;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

public class MainPageWhiteSwitchHolderViewHolder extends MainPageBaseViewHolder<MainContentBaseBean> {

    private ItemMainPageWhiteSwitchHolderBinding mBinding;

    public MainPageWhiteSwitchHolderViewHolder(View itemView, Fragment fragment) {
        super(itemView, fragment);
        mBinding = DataBindingUtil.bind(itemView);
    }


    /**
     * The bean is ignored, so every bind shows the layout exactly as it was inflated.
     */
    @Override
    public void onBind(MainContentBaseBean bean) {
    }
}
