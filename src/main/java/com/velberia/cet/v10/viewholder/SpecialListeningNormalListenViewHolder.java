/*
 * Shows a listening card on the special listening page. On each bind, it installs a click handler
 * that logs a listening_click event with btn set to highscore, then passes the bean to the card.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ItemMainPageRealListeningBindingImpl;
import com.velberia.mainpagev10.bean.MainContentListeningBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class SpecialListeningNormalListenViewHolder extends BaseViewHolder<ItemMainPageRealListeningBindingImpl, MainContentListeningBean> {

    public SpecialListeningNormalListenViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentListeningBean item) {
        // The listener only logs; it does not forward the click anywhere else, and it is replaced
        // on every bind.
        mBinding.littleCard.setOnLittleCardClickListener((view, clicked) -> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("listening_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("btn", "highscore")
                    .build());
        });
        mBinding.littleCard.setData(item);
    }
}
