/*
 * Renders course cards: the constructor attaches the item layout's data binding to the inflated
 * view, and each bind hands the course bean to the binding's courseCard view, which does the
 * rendering itself.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealCourseBindingImpl;
import com.velberia.mainpagev10.bean.MainContentCourseBean;

/**
 * 课程
 */
public class MainPageCourseItemViewHolder extends MainPageBaseViewHolder<MainContentCourseBean>{
    private ItemMainPageRealCourseBindingImpl mBinding;
    public MainPageCourseItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        // DataBindingUtil.bind works on an already inflated view, so the item layout must be a
        // data-binding layout.
        mBinding = DataBindingUtil.bind(itemView);
    }
    @Override
    public void onBind(MainContentCourseBean mainContentBaseBean) {
        mBinding.courseCard.setData(mainContentBaseBean);
    }
}
