/*
 * Binds a feed row of up to two video cards, left and right. Each card shows its video's image and
 * avatar, and a tap opens the video in TickWordMainActivity. The source tag and counter for that
 * tap depend on mainPageType.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemMainPageTikTokBindingImpl;
import com.velberia.douci.activities.TickWordMainActivity;
import com.velberia.mainpagev10.bean.MainContentTikTokBean;
import com.velberia.util.Utils;

public class MainPageTikTokViewHolder extends MainPageBaseViewHolder<MainContentTikTokBean> {

    private ItemMainPageTikTokBindingImpl mBinding;

    public MainPageTikTokViewHolder(@NonNull View itemView, LifecycleOwner owner) {
        super(itemView, owner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentTikTokBean data) {
        // position1 must be non-null, since the left card is always filled and dereferenced here.
        mBinding.left.setData(data.position1);
        ImageLoaderUtils.loadImage(mBinding.left.ivPicture,data.position1.getHomePageImg());
        ImageLoaderUtils.loadImage(mBinding.left.ivAvatar,data.position1.getAvatar());
        mBinding.left.getRoot().setOnClickListener(v -> {
            // Only types 2 and 4 react to a tap. With any other mainPageType the card stays
            // clickable but does nothing.
            if (data.mainPageType == 2) {
                TickWordMainActivity.startActivity(v.getContext(),"",data.position1.getId(),"shortvedioall-speak-play" , "");
                Utils.addIntegerTimesAsync(KApp.getApplication(), "speak-shortvideo-click", 1);
            } else if (data.mainPageType == 4) {
                TickWordMainActivity.startActivity(v.getContext(),"",data.position1.getId(),"shortvedioall-wordnote-play" , "");
                Utils.addIntegerTimesAsync(KApp.getApplication(), "wordnote-shortvedio-click", 1);
            }
        });


        // A row may hold a single video, in which case the right slot is empty.
        if (data.position2 != null) {
            mBinding.right.setData(data.position2);
            mBinding.right.getRoot().setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImage(mBinding.right.ivPicture,data.position2.getHomePageImg());
            ImageLoaderUtils.loadImage(mBinding.right.ivAvatar,data.position2.getAvatar());
            mBinding.right.getRoot().setOnClickListener(v -> {
                if (data.mainPageType == 2) {
                    TickWordMainActivity.startActivity(v.getContext(),"",data.position2.getId(),"shortvedioall-speak-play" , "");
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "speak-shortvideo-click", 1);
                } else if (data.mainPageType == 4) {
                    TickWordMainActivity.startActivity(v.getContext(),"",data.position2.getId(),"shortvedioall-wordnote-play" , "");
                    Utils.addIntegerTimesAsync(KApp.getApplication(), "wordnote-shortvedio-click", 1);
                }
            });
        } else {
            // INVISIBLE keeps the slot's width so the left card does not stretch. The listener is
            // cleared so a recycled holder cannot open the video it showed before.
            mBinding.right.getRoot().setVisibility(View.INVISIBLE);
            mBinding.right.getRoot().setOnClickListener(null);
        }
        // Applies the bindings now, so a recycled row does not briefly show the previous item's
        // data.
        mBinding.executePendingBindings();
    }
}
