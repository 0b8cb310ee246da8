/*
 * Renders full-screen ad cards: the constructor binds the layout and passes the given
 * image-download listener to the littleCard view, and each bind hands the ad bean to that view.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.databinding.ItemMainPageRealFullScreenAdBinding;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.MainPageFullScreenAdCardFrameLayout;

/**
 * 真实全屏广告卡
 */
public class MainPageFullScreenAdItemViewHolder extends MainPageBaseViewHolder<MainContentAdBean>{
    private ItemMainPageRealFullScreenAdBinding mBinding;
    public MainPageFullScreenAdItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner, MainPageFullScreenAdCardFrameLayout.OnFullScreenImgDownloadedListener mOnFullScreenImgDownloadedListener) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
        // The listener is set once per holder, not per bind, so it stays the same for every bean
        // this holder shows.
        mBinding.littleCard.setOnFullScreenImgDownloadedListener(mOnFullScreenImgDownloadedListener);
    }
    @Override
    public void onBind(MainContentAdBean mainContentBaseBean) {
        mBinding.littleCard.setData(mainContentBaseBean);
    }
}
