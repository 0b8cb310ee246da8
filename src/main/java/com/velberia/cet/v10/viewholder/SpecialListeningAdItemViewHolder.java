/*
 * Shows an ad card in a listening feed and reports its statistics. On each bind, the bean goes to
 * the card and an ad_show event is logged. The event's where label is chosen from the bean's block
 * type, and it carries the ad id and adapter position. Closing the card is forwarded to an
 * optional listener, and a click on the card logs ad_click with the same label.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ItemMainPageRealAdBindingImpl;
import com.velberia.mainpagev10.bean.MainContentAdBean;
import com.velberia.mainpagev10.view.AbsBaseFrameLayout;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class SpecialListeningAdItemViewHolder extends BaseViewHolder<ItemMainPageRealAdBindingImpl, MainContentAdBean> {

    /**
     * These two values are compared with the bean's blockType to pick the where label sent with
     * the ad events.
     */
    public static final int SPECIAL_LISTENING_AD_SKILL = 222;
    public static final int SPECIAL_LISTENING_AD_HIGH_SCORE = 111;
    private AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener;

    public SpecialListeningAdItemViewHolder(@NonNull View itemView, AbsBaseFrameLayout.IOnLittleCardClickListener mOnLittleCardClosedClickListener) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
        this.mOnLittleCardClosedClickListener = mOnLittleCardClosedClickListener;
    }

    @Override
    public void onBind(MainContentAdBean item) {
        mBinding.littleCard.setData(item);

        // Stays empty when blockType matches neither constant, e.g. any value other than 111 or
        // 222.
        String where = "";
        if (item.blockType == SPECIAL_LISTENING_AD_HIGH_SCORE) {
            where = "listenpubflow";
        } else if (item.blockType == SPECIAL_LISTENING_AD_SKILL) {
            where = "listenskillsflow";
        }
        // Logged on every bind, so an ad that scrolls off and is rebound is reported again.
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("ad_show")
                .eventType(EventType.GENERAL)
                .eventParam("id", item.getAdStream().mBean.id)
                .eventParam("where", where)
                .eventParam("position", getAdapterPosition())
                .eventParam("role", "your-value")
                .build());
        // Only the close action goes to the outside listener, with the adapter position read at
        // close time.
        mBinding.littleCard.setOnLittleCardClosedClickListener((view, clicked) -> {
            if (mOnLittleCardClosedClickListener != null) {
                mOnLittleCardClosedClickListener.onClick(view, getAdapterPosition());
            }
        });

        // where is reassigned above, so the lambda needs this effectively final copy.
        String finalWhere = where;
        // Clicks here only log ad_click; they are not forwarded to any listener.
        mBinding.littleCard.setOnLittleCardClickListener((view, clicked) -> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("ad_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("where", finalWhere)
                    .eventParam("id", item.getAdStream().mBean.id)
                    .eventParam("position", getAdapterPosition())
                    .eventParam("role", "your-value")
                    .build());
        });
    }
}
