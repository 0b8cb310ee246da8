/*
 * Binds a list row that draws a separator line for a MainIndexBlockTitleBean. The row's look comes
 * only from its layout, so binding never changes the view.
 */
package com.velberia.main_v11.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainIndexBlockSpitLineLayoutBinding;
import com.velberia.main_v11.bean.MainIndexBlockTitleBean;
import com.velberia.mainpagev10.viewholder.MainPageBaseViewHolder;

public class MainIndexBlockCutLineViewHolder extends MainPageBaseViewHolder<MainIndexBlockTitleBean> {


    private ItemMainIndexBlockSpitLineLayoutBinding mBinding;


    public MainIndexBlockCutLineViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
        // Keeps the layout binding for the item view, although onBind does not use it.
        mBinding= DataBindingUtil.bind(itemView);
    }



    /**
     * Empty on purpose: every bean shows the same line, so a recycled row needs no reset.
     */
    @Override
    public void onBind(MainIndexBlockTitleBean bean) {

    }
}
