/*
 * Shows a course card in the listening feed. On each bind, it installs a click handler that logs a
 * listening_click event with btn set to course, then passes the bean to the card.
 */
package com.velberia.cet.v10.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ItemMainPageRealCourseBindingImpl;
import com.velberia.mainpagev10.bean.MainContentCourseBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class SpecialListeningCourseViewHolder extends BaseViewHolder<ItemMainPageRealCourseBindingImpl, MainContentCourseBean> {
    public SpecialListeningCourseViewHolder(@NonNull View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainContentCourseBean item) {
        // The listener is set before setData, so it is in place once the card holds the new bean.
        mBinding.courseCard.setOnLittleCardClickListener((view, clicked) -> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("listening_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("btn", "course")
                    .build());
        });
        mBinding.courseCard.setData(item);
    }
}
