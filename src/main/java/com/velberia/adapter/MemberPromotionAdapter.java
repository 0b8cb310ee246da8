/*
 * Shows membership promotion banners in a RecyclerView, one image per item, from either a single
 * promotion or a list. onBindViewHolder passes each list element to the holder's onBind. onBind
 * sets the image view's reference size, loads the banner image and reports the promotion's show
 * URL. Tapping the banner jumps by the promotion's jump type and link, reports its click URL and
 * records a buy trace.
 */
package com.velberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.MemberPromotion;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RationImageView;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;

import java.util.Collections;
import java.util.List;

/**
 * 会员推广
 */

public class MemberPromotionAdapter extends RecyclerView.Adapter<MemberPromotionAdapter.PromotionHolder> {
    private List<MemberPromotion> dataList;
    /**
     * Both sizes are converted from dp to pixels once, when the class is loaded, through the
     * application context, rather than on each bind.
     */
    private final static int DEFAULT_WIDTH = Utils.dip2px(KApp.getApplication(), 326);
    private final static int DEFAULT_HEIGHT = Utils.dip2px(KApp.getApplication(), 48);

    public MemberPromotionAdapter(MemberPromotion memberPromotion) {
        // Wraps the promotion in an immutable one-element list, so this adapter always reports
        // exactly one item.
        this(Collections.singletonList(memberPromotion));
    }

    public MemberPromotionAdapter (List<MemberPromotion> dataList) {
        this.dataList = dataList;
    }

    @Override
    public PromotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_promotion_layout, parent, false);
        return new PromotionHolder(view);
    }

    @Override
    public void onBindViewHolder(PromotionHolder holder, int position) {
        holder.onBind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class PromotionHolder extends RecyclerView.ViewHolder {
        private RationImageView iv_promotion;

        public PromotionHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be a RationImageView, or this cast throws;
            // FIT_XY then stretches the image to the view's bounds.
            iv_promotion = (RationImageView) itemView;
            iv_promotion.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        public void onBind(MemberPromotion promotion) {
            iv_promotion.setOriginalSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
            // The third argument is 10 dp converted to pixels for the application's display.
            ImageLoaderUtils.loadImage(iv_promotion, promotion.getImage_url(), Utils.dpToPx(10, KApp.getApplication()));
            // The show URL is processed on every bind, so a holder that is rebound when it scrolls
            // back into view processes it again.
            Utils.processShowUrl(promotion.getShowUrl());
            // The listener is replaced on every bind and captures the promotion bound now, so a
            // recycled holder always acts on its latest item.
            iv_promotion.setOnClickListener(view -> {
                Utils.urlJump(itemView.getContext(), promotion.getJump_type(), promotion.getLink(), "", 0);
                Utils.processClickUrl(promotion.getClickUrl());
                PayTraceEditor.newInstance().addBuyTrace(promotion);
            });
        }
    }
}
