/*
 * Renders operation recommendation cards: the constructor binds the item layout, and each bind
 * hands the operation bean to the binding's operation view through its setBean.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealOperationBindingImpl;
import com.velberia.mainpagev10.bean.MainContentOperationBean;

/**
 * 配置运营推荐
 */
public class MainPageOperationItemViewHolder extends MainPageBaseViewHolder<MainContentOperationBean> {
    private ItemMainPageRealOperationBindingImpl mBinding;
    public MainPageOperationItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentOperationBean mainContentBaseBean) {
        // The bean is passed to the child view directly, not set as a binding variable, so no
        // pending bindings need running.
        mBinding.operation.setBean(mainContentBaseBean);
    }
}
