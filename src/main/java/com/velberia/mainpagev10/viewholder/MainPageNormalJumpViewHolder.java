/*
 * Fills a right-small-image feed item from a jump bean and reports feed statistics. The caller
 * builds the item view and hands it in together with its root. Each bind loads the image, sets the
 * title, tag and content, and installs a click listener that follows the bean's jump link and logs
 * a click event. It then logs a show event at once.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.informationflow.RightSmallImageItem;
import com.velberia.main_v11.bean.MainIndexNormalJumpBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

/**
 * 一手资讯跳转卡
 */
public class MainPageNormalJumpViewHolder extends MainPageBaseViewHolder<MainIndexNormalJumpBean> {
    private RightSmallImageItem rightSmallImageItem;

    /**
     * The root goes to the base holder as its item view, while all drawing goes through
     * rightSmallImageItem; the caller supplies both.
     */
    public MainPageNormalJumpViewHolder(ViewGroup root, RightSmallImageItem rightSmallImageItem,LifecycleOwner mLifecycleOwner) {
        super(root,mLifecycleOwner);
        this.rightSmallImageItem = rightSmallImageItem;
    }
    @Override
    public void onBind(MainIndexNormalJumpBean mainContentBaseBean) {
        ImageLoaderUtils.loadImage(rightSmallImageItem.getBgImageView(), mainContentBaseBean.getImageUrl());
        // The listener is replaced on every bind and captures the current bean, so a click uses
        // the jump type and URL of the bean now shown.
        rightSmallImageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.urlJump(rightSmallImageItem.getView().getContext(), mainContentBaseBean.getJumpType(),
                        mainContentBaseBean.getJumpUrl(), "", 0L);
                    // list_number is the bean's static number plus one, so a bean with static
                    // number 0 is reported as 1. The click event carries the same three parameters
                    // as the show event below.
                    KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", mainContentBaseBean.getStaticType())
                            .eventParam("list_number", mainContentBaseBean.getStaticNum() + 1)
                            .eventParam("title", mainContentBaseBean.getTitle())
                            .build());
            }
        });
        if (Utils.isNull2(mainContentBaseBean.getImageTag())) {
            rightSmallImageItem.hideTag();
        }
        rightSmallImageItem.setTitle(mainContentBaseBean.getTitle());
        // Content is set from the bean's tag, or cleared when the bean has no tag.
        if (!Utils.isNull2(mainContentBaseBean.getContentTag1())) {
            //更新
            rightSmallImageItem.setContent(mainContentBaseBean.getContentTag1());
        } else {
            rightSmallImageItem.setContent("");
        }
        // A show event fires each time onBind runs, including rebinds of a row scrolled back into
        // view.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("home_feed_show")
                .eventType(EventType.GENERAL)
                .eventParam("type", mainContentBaseBean.getStaticType())
                .eventParam("list_number", mainContentBaseBean.getStaticNum() + 1)
                .eventParam("title", mainContentBaseBean.getTitle())
                .build());
    }
}
