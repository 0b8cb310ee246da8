/*
 * Renders the live card. It finds MainLiveCardView by id instead of through data binding, and each
 * bind passes the bean's JSON array to its initData.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.velberia.R;
import com.velberia.mainpagev10.bean.MainLiveCardBean;
import com.velberia.mainpagev10.view.MainLiveCardView;

/**
 * 直播自定义vh
 */
public class MainPageLiveCardViewHolder extends MainPageBaseViewHolder<MainLiveCardBean> {
    MainLiveCardView mainLiveCardView;
    public MainPageLiveCardViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        // The item layout must contain main_live_card_view, or this field stays null and onBind
        // throws.
        mainLiveCardView = itemView.findViewById(R.id.main_live_card_view);
    }

    @Override
    public void onBind(MainLiveCardBean bean) {
        mainLiveCardView.initData(bean.getJsonArray());
    }
}
