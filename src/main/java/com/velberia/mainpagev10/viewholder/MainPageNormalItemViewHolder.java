/*
 * Renders news cards: the constructor binds the item layout, and each bind passes the news bean to
 * the binding's littleCard view, which does the rendering itself.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealNormalBindingImpl;
import com.velberia.mainpagev10.bean.MainContentNormalBean;

/**
 * 一手资讯真实实体卡
 */
public class MainPageNormalItemViewHolder extends MainPageBaseViewHolder<MainContentNormalBean> {
    private ItemMainPageRealNormalBindingImpl mBinding;
    public MainPageNormalItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        // DataBindingUtil.bind needs itemView to be inflated from a data-binding layout.
        mBinding = DataBindingUtil.bind(itemView);
    }
    @Override
    public void onBind(MainContentNormalBean mainContentBaseBean) {
        mBinding.littleCard.setData(mainContentBaseBean);
    }
}
