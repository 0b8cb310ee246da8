package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageSimpleVipOperationBinding;
import com.velberia.mainpagev10.bean.MainContentSimpleOperationBean;
import com.velberia.util.Utils;

/**
 * Binds a clickable operation card: the layout reads the bean through data binding, and tapping
 * the card opens its jump target.
 */
public class MainPageSimpleOperationViewHolder extends MainPageBaseViewHolder<MainContentSimpleOperationBean> {

    private ItemMainPageSimpleVipOperationBinding mBinding;

    public MainPageSimpleOperationViewHolder(@NonNull View itemView, LifecycleOwner owner) {
        super(itemView, owner);
        mBinding = DataBindingUtil.bind(itemView);
    }


    @Override
    public void onBind(MainContentSimpleOperationBean data) {
        mBinding.setBean(data);
        // The lambda captures this bind's data, so a recycled holder opens the newest item. A
        // zero-argument third value is passed as an empty string.
        mBinding.getRoot().setOnClickListener(v -> Utils.urlJump(mBinding.getRoot().getContext(),data.getJumpType(), data.getJumpUrl(), "", data.getId()));
        mBinding.executePendingBindings();
    }

}
