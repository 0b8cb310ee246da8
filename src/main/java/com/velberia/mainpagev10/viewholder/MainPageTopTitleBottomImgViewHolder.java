/*
 * Binds an image card with its title above the picture and loads the image. It records an
 * impression on bind and a hit on click. When the bean carries tracking URLs they go to Utils;
 * when a list is null or empty, a local counter rises by 1 instead. A click opens the bean's jump
 * target before recording the hit.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemMainIndexTopTitleBottomImgLayoutBinding;
import com.velberia.main_v11.bean.MainIndexTopTitleBottomImgBean;
import com.velberia.util.Utils;

public class MainPageTopTitleBottomImgViewHolder extends MainPageBaseViewHolder<MainIndexTopTitleBottomImgBean> {

    private ItemMainIndexTopTitleBottomImgLayoutBinding mBinding;

    public MainPageTopTitleBottomImgViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainIndexTopTitleBottomImgBean bean) {
        mBinding.setBean(bean);
        ImageLoaderUtils.loadImage(mBinding.ivImg, bean.getImage());
        // Null and empty are treated alike, so the home_chenxi_show counter rises on every bind
        // that lacks show URLs, including each rebind of the same row.
        if (bean.getShowUrl() == null || bean.getShowUrl().size() == 0) {
            Utils.addIntegerTimesAsync(KApp.getApplication(), "home_chenxi_show", 1);

        } else {
            Utils.processShowUrl(bean.getShowUrl());
        }


        mBinding.getRoot().setOnClickListener(v -> {
            Utils.urlJump(mBinding.getRoot().getContext(), bean.getJumpType(), bean.getJumpUrl(), "", 0);
            if (bean.getClickUrl() == null || bean.getClickUrl().size() == 0) {
                Utils.addIntegerTimesAsync(KApp.getApplication(), "home_chenxi_click", 1);
            } else {
                Utils.processClickUrl(bean.getClickUrl());
            }

        });
        mBinding.executePendingBindings();
    }
}
