/*
 * Binds a content feed card: title, image and label come from the bean. A tap reports the click
 * URLs, navigates by jump type and URL, and logs a home_feed_click event with the title. Each bind
 * may also report the show URLs and log home_feed_show, throttled by a per-holder timestamp.
 */
package com.velberia.mainpagev10.viewholder;

import androidx.lifecycle.LifecycleOwner;

import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemMainPageContentInfoBinding;
import com.velberia.mainpagev10.bean.MainContentInfoBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class MainPageContentInfoViewHolder extends MainPageBaseViewHolder<MainContentInfoBean> {
    private final ItemMainPageContentInfoBinding binding;
    /**
     * Time of this holder's last show report; starting at 0 makes the first bind always report.
     */
    private long sendShowEventTime = 0;
    public MainPageContentInfoViewHolder(ItemMainPageContentInfoBinding viewBinding, LifecycleOwner owner) {
        super(viewBinding.getRoot(), owner);
        this.binding = viewBinding;
    }

    @Override
    public void onBind(MainContentInfoBean item) {
        binding.title.setText(item.title);
        ImageLoaderUtils.loadImage(binding.image, item.imageUrl);
        binding.mainLabel.setText(item.mainLabel);

        // Set again on every bind, so a tap always acts on the item bound most recently.
        binding.getRoot().setOnClickListener(v -> {
            Utils.processClickUrl(item.clickUrls);
            Utils.urlJump(itemView.getContext(), item.jumpType, item.jumpUrl, "",-1L);

            //数据推荐-统计事件
            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("home_feed_click");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("title", item.title);
            KsoStatic.onEvent(builder.build());
        });

        // The 3000 ms window belongs to the holder, not the item, so a recycled holder rebound to
        // another card within it skips that card's show report; after a report at time t, a rebind
        // at t+2000 ms is skipped and one at t+3500 ms reports.
        if (System.currentTimeMillis() - sendShowEventTime > 3000){
            sendShowEventTime = System.currentTimeMillis();
            Utils.processShowUrl(item.showUrls);

            //数据推荐-统计事件
            EventParcel.Builder builder = EventParcel.newBuilder();
            builder.eventName("home_feed_show");
            builder.eventType(EventType.GENERAL);
            builder.eventParam("title", item.title);
            KsoStatic.onEvent(builder.build());
        }
    }
}
