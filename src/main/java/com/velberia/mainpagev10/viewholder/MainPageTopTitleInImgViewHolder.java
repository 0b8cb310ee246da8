/*
 * Binds an image card with its titles drawn over the picture and loads the image. The bean's show
 * URLs are sent on bind, and its click URLs are sent on click after the jump target is opened.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemMainIndexTitleInImgLayoutBinding;
import com.velberia.main_v11.bean.MainIndexTopTitleBottomImgBean;
import com.velberia.util.Utils;

public class MainPageTopTitleInImgViewHolder extends MainPageBaseViewHolder<MainIndexTopTitleBottomImgBean> {

    private ItemMainIndexTitleInImgLayoutBinding mBinding;

    public MainPageTopTitleInImgViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainIndexTopTitleBottomImgBean bean) {
        // The cover behind the titles is hidden only when both the main title and the subtitle are
        // empty; a single non-empty title keeps it visible.
        if (bean.getMainTitle().isEmpty() && bean.getSubTitle().isEmpty()) {
            mBinding.ivCover.setVisibility(View.GONE);
        } else {
            mBinding.ivCover.setVisibility(View.VISIBLE);
        }

        mBinding.setBean(bean);
        ImageLoaderUtils.loadImage(mBinding.ivImg, bean.getImage());

        // Unlike the title-bottom card, there is no fallback counter here: the show and click
        // lists go to Utils as given, even when empty.
        Utils.processShowUrl(bean.getShowUrl());


        mBinding.getRoot().setOnClickListener(v -> {
            Utils.urlJump(mBinding.getRoot().getContext(), bean.getJumpType(), bean.getJumpUrl(), "", 0);
            Utils.processClickUrl(bean.getClickUrl());

        });
        mBinding.executePendingBindings();

    }
}
