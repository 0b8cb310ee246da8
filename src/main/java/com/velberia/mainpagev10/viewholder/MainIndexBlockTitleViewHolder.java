/*
 * Binds a block-title row in the main page list: each bind reports a page_view event whose url
 * parameter is picked from the bean's block type, then pushes the bean into the data-bound layout.
 */
package com.velberia.mainpagev10.viewholder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.ItemMainIndexBlockTitleLayoutBinding;
import com.velberia.main_v11.bean.MainIndexBlockTitleBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

public class MainIndexBlockTitleViewHolder extends MainPageBaseViewHolder<MainIndexBlockTitleBean> {
    private ItemMainIndexBlockTitleLayoutBinding mBinding;

    public MainIndexBlockTitleViewHolder(View itemView, LifecycleOwner mLifecycleOwner) {
        super(itemView, mLifecycleOwner);
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onBind(MainIndexBlockTitleBean bean) {
        // Any block type other than 108, 104 or 109 keeps this fallback, so the event is still
        // sent with some url value.
        String url = "unknow";
        switch (bean.blockType) {
            case 108:
                url = "home/listenflow";
                break;
            case 104:
                url = "home/chenxiflow";
                break;
            case 109:
                url = "home/speakflow";
                break;
            default:
                break;
        }

        // Fires on every bind, so a title row that is rebound after scrolling back is reported
        // again; e.g. blockType 109 sends url home/speakflow.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("page_view").eventType(EventType.GENERAL)
                .eventParam("role", "your-value")
                .eventParam("url",url).build());
        mBinding.setBean(bean);
        // Flushes the binding now so the title shows the new bean right away instead of on a later
        // frame.
        mBinding.executePendingBindings();
    }
}
