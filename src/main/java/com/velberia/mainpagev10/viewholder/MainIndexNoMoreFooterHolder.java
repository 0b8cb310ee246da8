/*
 * Binds a footer row that shows no data from its bean; it shares the view-more footer's bean type
 * but reads none of its fields.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainIndexNoMoreFooterBinding;
import com.velberia.main_v11.bean.MainIndexViewMoreFooterBean;

public class MainIndexNoMoreFooterHolder extends MainPageBaseViewHolder<MainIndexViewMoreFooterBean> {

    private ItemMainIndexNoMoreFooterBinding mBinding;

    public MainIndexNoMoreFooterHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainIndexViewMoreFooterBean bean) {
        // Only flushes pending bindings, so the layout's static content is applied at once.
        mBinding.executePendingBindings();
    }
}
