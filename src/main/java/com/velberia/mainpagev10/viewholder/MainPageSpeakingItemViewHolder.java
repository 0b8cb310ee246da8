/*
 * Binds a speaking card by handing the whole bean to the littleCard view held in the generated
 * binding, which is created once in the constructor; all further layout work happens inside that
 * view.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealSpeakingBindingImpl;
import com.velberia.mainpagev10.bean.MainContentSpeakingBean;

public class MainPageSpeakingItemViewHolder extends MainPageBaseViewHolder<MainContentSpeakingBean> {
    private ItemMainPageRealSpeakingBindingImpl mBinding;

    public MainPageSpeakingItemViewHolder(@NonNull View itemView, LifecycleOwner fragment) {
        super(itemView, fragment);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentSpeakingBean bean) {
        // No executePendingBindings here; the bean goes straight to the custom view.
        mBinding.littleCard.setData(bean);
    }
}
