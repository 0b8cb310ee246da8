/*
 * Binds the special-practice block by passing the bean's two row lists to the
 * specialPracticeParent view from the generated binding, which is created once in the constructor;
 * that view lays out both rows.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageSpecialPracticeParentBindingImpl;
import com.velberia.mainpagev10.bean.MainContentSpecialParentBean;

public class MainPageSpecialPracticeViewHolder extends MainPageBaseViewHolder<MainContentSpecialParentBean> {
    private ItemMainPageSpecialPracticeParentBindingImpl mBinding;

    public MainPageSpecialPracticeViewHolder(@NonNull View itemView, LifecycleOwner fragment) {
        super(itemView, fragment);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentSpecialParentBean bean) {
        // The two lists are passed in this order, row one first and then row two.
        mBinding.specialPracticeParent.setDataList(bean.rowOneList, bean.rowTwoList);
    }
}
