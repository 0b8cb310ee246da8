/*
 * Shows a reading-skills card on the special listening page. On each bind, it installs a click
 * handler that logs two events and then hands the bean to the card. The events are a
 * listening_click with btn set to skills, and an article-detail-show event carrying the item's
 * title and id with listenskills as its source.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ItemMainPageRealReadingOperationBindingImpl;
import com.velberia.mainpagev10.bean.MainContentReadingOperationBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class SpecialListeningReadingOperationViewHolder extends BaseViewHolder<ItemMainPageRealReadingOperationBindingImpl, MainContentReadingOperationBean> {

    public SpecialListeningReadingOperationViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentReadingOperationBean item) {
        // The lambda captures the bean from this bind, so the logged title and id always match the
        // data the card was given below.
        mBinding.littleCard.setOnLittleCardClickListener((view, clicked) -> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("listening_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("btn", "skills")
                    .build());
            // Logged on the click itself, with an empty publication value, right after the
            // listening_click event.
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("article_detial_show")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("from", "listenskills")
                    .eventParam("title", item.title)
                    .eventParam("id", item.id)
                    .eventParam("publication", "")
                    .build());
        });
        mBinding.littleCard.setData(item);
    }
}
