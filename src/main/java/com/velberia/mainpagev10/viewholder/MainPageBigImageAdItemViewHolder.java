/*
 * Binds a big-image ad into a data-bound operation view. Each bind hands the bean to the view,
 * routes its close callback to the listener given at construction, flushes bindings and reports
 * ad_show with where recbanner. The view's click callback reports ad_click with the same where
 * value.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ItemMainPageRealBigImageAdBindingImpl;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class MainPageBigImageAdItemViewHolder extends MainPageBaseViewHolder<MainContentAdBean> {

    private ItemMainPageRealBigImageAdBindingImpl mBinding;

    public MainPageBigImageAdItemViewHolder(View itemView, LifecycleOwner mLifecycleOwner, AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
        this.mOnLittleCardClosedClickListener = mOnLittleCardClosedClickListener;
    }

    @Override
    public void onBind(MainContentAdBean bean) {
        mBinding.operation.setBean(bean);
        // The close callback's own position is replaced with getAdapterPosition(), read when the
        // close happens.
        mBinding.operation.setOnLittleCardClosedClickListener(((view, position) -> {
            if (mOnLittleCardClosedClickListener != null) {
                mOnLittleCardClosedClickListener.onClick(view, getAdapterPosition());
            }
        }));
        // Bindings are flushed before the show event, so the ad is applied to the view by the time
        // it is reported.
        mBinding.executePendingBindings();
        // where is recbanner here, while the small-card ad holders send recflow, so the two kinds
        // are counted apart.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_show")
                .eventType(EventType.GENERAL)
                .eventParam("where", "recbanner")
                .eventParam("id", bean.getAdStream().mBean.id)
                .eventParam("position", getAdapterPosition())
                .eventParam("role", "your-value")
                .build());

        // position comes from getAdapterPosition() at click time; the callback's own view and
        // position are unused.
        mBinding.operation.setOnLittleCardClickListener(((view, position) -> {
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("ad_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("where", "recbanner")
                    .eventParam("id", bean.getAdStream().mBean.id)
                    .eventParam("position", getAdapterPosition())
                    .eventParam("role", "your-value")
                    .build());
        }));
    }
}
