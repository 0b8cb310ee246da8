/*
 * Renders listening cards: the constructor binds the item layout, and each bind passes the
 * listening bean to the binding's littleCard view, which does the rendering.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealListeningBindingImpl;
import com.velberia.mainpagev10.bean.MainContentListeningBean;

/**
 * 听力真实实体卡
 */
public class MainPageListeningItemViewHolder extends MainPageBaseViewHolder<MainContentListeningBean> {
    private ItemMainPageRealListeningBindingImpl mBinding;
    public MainPageListeningItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }
    @Override
    public void onBind(MainContentListeningBean mainContentBaseBean) {
        // No executePendingBindings call here, since the bean goes to the view directly rather
        // than through a binding variable.
        mBinding.littleCard.setData(mainContentBaseBean);
    }
}
