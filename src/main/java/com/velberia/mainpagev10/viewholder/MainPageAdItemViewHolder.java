/*
 * Binds an ad into a data-bound little card: the card receives the bean, an ad_show event is sent
 * with where recflow, and the card's close and click callbacks are wired to the closed-card
 * listener and to an ad_click event.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ItemMainPageRealAdBindingImpl;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class MainPageAdItemViewHolder extends MainPageBaseViewHolder<MainContentAdBean> {

    private ItemMainPageRealAdBindingImpl mBinding;

    public MainPageAdItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner, AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
        this.mOnLittleCardClosedClickListener = mOnLittleCardClosedClickListener;
    }

    @Override
    public void onBind(MainContentAdBean bean) {
        // The card gets the bean first; the listeners set below are all this holder adds to it.
        mBinding.littleCard.setData(bean);
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_show")
                .eventType(EventType.GENERAL)
                .eventParam("id", bean.getAdStream().mBean.id)
                .eventParam("where", "recflow")
                .eventParam("position", getAdapterPosition())
                .eventParam("role", "your-value")
                .build());

        // The card's own position argument is ignored; getAdapterPosition() is read when the close
        // happens.
        mBinding.littleCard.setOnLittleCardClosedClickListener(((view, position) -> {
            if (mOnLittleCardClosedClickListener != null) {
                mOnLittleCardClosedClickListener.onClick(view, getAdapterPosition());
            }
        }));

        // This callback only reports ad_click; its view and position arguments are unused, and
        // position is read at click time.
        mBinding.littleCard.setOnLittleCardClickListener(((view, position) -> {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("where", "recflow")
                    .eventParam("id", bean.getAdStream().mBean.id)
                    .eventParam("position", getAdapterPosition())
                    .eventParam("role", "your-value")
                    .build());
        }));
    }
}
