/*
 * Binds an ad into a right-side small image ad item in the main page feed. Each bind reports
 * ad_show, loads the image, reports the ad's show URLs and sets the title and description. A click
 * records a buy trace, navigates by the ad's jump type, then reports click URLs and ad_click.
 * Closing one card goes to the listener given at construction, while closing all ads opens a web
 * page.
 */
package com.velberia.mainpagev10.viewholder;

import com.velberia.ciba.base.utils.UrlConst;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.velberia.VipCenterWebActivity;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.ad.FullAdOnClickListener;
import com.velberia.ciba.ui.library.ad.RigthSmallImageAD;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

public class MainPageAdItem104ViewHolder extends MainPageBaseViewHolder<MainContentAdBean> {

    private RigthSmallImageAD rigthSmallImageAD;

    public MainPageAdItem104ViewHolder(View itemView, RigthSmallImageAD rigthSmallImageAD, LifecycleOwner mLifecycleOwner, AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener) {
        super(itemView, mLifecycleOwner);
        // Stored in the base-class field so that onCloseItem can forward to it.
        this.mOnLittleCardClosedClickListener = mOnLittleCardClosedClickListener;
        this.rigthSmallImageAD = rigthSmallImageAD;
    }

    @Override
    public void onBind(MainContentAdBean bean) {

        // position is read from getAdapterPosition() at bind time, so it reflects where the ad was
        // shown.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_show")
                .eventType(EventType.GENERAL)
                .eventParam("id", bean.getAdStream().mBean.id)
                .eventParam("where", "recflow")
                .eventParam("position", getAdapterPosition())
                .eventParam("role", "your-value")
                .build());
        ImageLoaderUtils.loadImage(rigthSmallImageAD.getBgImageView(), bean.getImageUrl());
        Utils.processShowUrl(bean.getAdStream().mBean);

        rigthSmallImageAD.setOnClickListener(new FullAdOnClickListener() {
            @Override
            public void onItemClick() {
                // The trace is recorded first, so it is in place whichever screen the jump opens.
                PayTraceEditor.newInstance().addBuyTrace(bean.getAdStream().mBean);
                // Jump type -1 passes the ad's linkedMeUriScheme with an empty URL; the boolean
                // result decides whether the success or the failed URLs are reported.
                if (bean.getJumpType() == -1) {
                    boolean isLinkMeSuccess = Utils.urlJump(rigthSmallImageAD.getView().getContext(), bean.getJumpType(), "", bean.getAdStream().mBean.linkedMeUriScheme, 0, false);
                    if (isLinkMeSuccess) {
                        Utils.processLinkMeJumpSuccessUrl(bean.getAdStream().mBean);
                    } else {
                        Utils.processLinkMeJumpFailedUrl(bean.getAdStream().mBean);
                    }
                } else {
                    // Any other jump type passes the bean's jump URL along with the ad's finalUrl.
                    Utils.urlJump(rigthSmallImageAD.getView().getContext(), bean.getJumpType(), bean.getJumpUrl(), bean.getAdStream().mBean.finalUrl, 0);
                }


                //点击需要打点
                Utils.processClickUrl(bean.getAdStream().mBean);

                KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("where", "recflow")
                        .eventParam("id", bean.getAdStream().mBean.id)
                        .eventParam("position", getAdapterPosition())
                        .eventParam("role", "your-value")
                        .build());
            }

            @Override
            public void onCloseItem() {
                // Null when the caller passed none, in which case closing a single card does
                // nothing here.
                if (mOnLittleCardClosedClickListener != null) {
                    mOnLittleCardClosedClickListener.onClick(rigthSmallImageAD.getView(), getAdapterPosition());
                }
            }

            @Override
            public void onCloseAllAd() {
                Intent intent = new Intent(rigthSmallImageAD.getView().getContext(), VipCenterWebActivity.class);
                // The target page is the MY_URL base plus a fixed path, handed over as the url
                // extra.
                intent.putExtra("url",  UrlConst.MY_URL + "/vip/vip2/#/");
                rigthSmallImageAD.getView().getContext().startActivity(intent);
            }
        });

        rigthSmallImageAD.setTitle(bean.getTitle());

        // The content text is the description of the ad stream's bean, not a field of the list
        // bean.
        rigthSmallImageAD.setContent(bean.getAdStream().getBean().description);
    }
}
