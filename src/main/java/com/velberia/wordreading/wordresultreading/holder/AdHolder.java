/*
 * Binds an AdBean row: avatar image, a message with a clickable link text after it, and tracking
 * for both showing and clicking the row. initLayout reads its bean by position from the list
 * handed to the constructor, not from the data argument. The isAd flag picks the tracking path.
 * For an ad, the show URLs are processed on every bind and the click URLs on every link click.
 * Otherwise a link click logs a "txt" click event.
 */
package com.velberia.wordreading.wordresultreading.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ItemReadingWordAdBinding;
import com.velberia.interfaces.KViewHolder;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.velberia.wordreading.wordresultreading.bean.AdBean;
import com.velberia.wordreading.wordresultreading.bean.BaseBean;

import java.util.List;

public class AdHolder extends KViewHolder {
    private List<BaseBean> list;
    private ItemReadingWordAdBinding binding;

    public AdHolder(ItemReadingWordAdBinding binding, List<BaseBean> list) {
        super(binding.getRoot());
        this.binding = binding;
        this.list = list;
    }

    @Override
    public void initLayout(Object data, final int position) {
        // The cast assumes the entry at this position is an AdBean; any other bean type throws
        // ClassCastException.
        final AdBean adBean = (AdBean) list.get(position);
        binding.setIsAd(adBean.isAd);
        ImageLoaderUtils.loadImage(binding.ivAdAvatar, adBean.adAvatarUrl, true);
        // The trailing space lets the span stop one character before the end, so only linkText is
        // clickable. For example, message "Hi " (3 chars) and linkText "Go" give "Hi Go " (6
        // chars), and the span covers [3, 5), which is "Go".
        SpannableString charSequence = new SpannableString(adBean.message + adBean.linkText + " ");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The jump runs for ads and non-ads alike; only the tracking below differs.
                Utils.urlJump(ApplicationDelegate.getApplicationContext(), adBean.linkType, adBean.linkUrl, "", -1L);
                if (adBean.isAd) {
                    Utils.processClickUrl(adBean.clickUrlList);
                } else {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                            .eventName("querygendu_result_click")
                            .eventType(EventType.GENERAL)
                            .eventParam("type", "txt")
                            .build());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线
                ds.setUnderlineText(false);
                //设置颜色
                ds.setColor(ApplicationDelegate.getApplicationContext().getResources().getColor(R.color.color_11));
            }
        };
        charSequence.setSpan(clickableSpan, adBean.message.length(), charSequence.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvMessage.setText(charSequence);
        //必须要加，否则无法点击
        binding.tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // This runs on every bind, so a row that scrolls back into view reports its show URLs
        // again.
        if (adBean.isAd) {
            Utils.processShowUrl(adBean.showUrlList);
        }
    }
}
