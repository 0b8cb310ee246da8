/*
 * Footer row at the end of the main page list. Each bind ignores the bean passed in, puts a fixed
 * end-of-list message into the binding, and runs executePendingBindings so the text is applied
 * immediately.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageFooterBindingImpl;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

public class MainPageFooterViewHolder extends MainPageBaseViewHolder<MainContentBaseBean> {
    private ItemMainPageFooterBindingImpl mBinding;
    public MainPageFooterViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }
    @Override
    public void onBind(MainContentBaseBean mainContentBaseBean) {
        mBinding.setText("已经到最后了");
        mBinding.executePendingBindings();
    }
}
