/*
 * Row holder for title entries in the trial grid; binding a bean only copies its image title into
 * the titleTv view.
 */
package com.velberia.main_v11;

import com.velberia.ciba.base.adapter.BaseBindingViewHolder;
import com.velberia.databinding.ItemSimpleTryTitleBinding;
import com.velberia.main_v11.bean.SimpleTryBean;

public class SimpleTryTitleHolder extends BaseBindingViewHolder<ItemSimpleTryTitleBinding, SimpleTryBean> {

    public SimpleTryTitleHolder(ItemSimpleTryTitleBinding binding) {
        super(binding);
    }


    @Override
    public void onBind(SimpleTryBean data) {
        mBinding.titleTv.setTitle(data.getImgTitle());
    }
}
