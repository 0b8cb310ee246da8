/*
 * Renders reading cards: the constructor binds the item layout, and each bind passes the reading
 * bean to the binding's littleCard view, which does the rendering.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealReadingBindingImpl;
import com.velberia.mainpagev10.bean.MainContentReadingBean;

/**
 * 阅读真实实体卡
 */
public class MainPageReadingItemViewHolder extends MainPageBaseViewHolder<MainContentReadingBean> {
    private ItemMainPageRealReadingBindingImpl mBinding;
    public MainPageReadingItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        // DataBindingUtil.bind needs itemView to be inflated from a data-binding layout.
        mBinding = DataBindingUtil.bind(itemView);
    }
    @Override
    public void onBind(MainContentReadingBean mainContentBaseBean) {
        mBinding.littleCard.setData(mainContentBaseBean);
    }
}
