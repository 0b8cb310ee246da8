/*
 * Renders an operational item as a list-style row with image, title and description, reusing a
 * question-list layout. Like the other creators, it replaces the parent's children with the row
 * and fires the show-tracking URLs once the row is attached. On click it jumps to bean.link,
 * notifies the optional listener and fires the click-tracking URLs.
 */
package com.velberia.operational;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.imageloader.ImageLoader;
import com.velberia.operational.interfaces.IOnOperationalItemClickListener;

public class OperationalNormalCreator extends OperationalCreator {

    @Override
    public void createView(Context context,
                           OperationalBean bean,
                           ViewGroup parent,
                           IOnOperationalItemClickListener onOperationalItemClickListener) {
        if (bean == null) {
            return;
        }
        mBean = bean;
        View oneAdView = LayoutInflater.from(context).inflate(R.layout.item_cet_question_list, parent, false);
        ImageView imageView = oneAdView.findViewById(R.id.iv_bl_iv);
        TextView tvTitle = oneAdView.findViewById(R.id.tv_bl_listitem_head);
        TextView tvAdFlag = oneAdView.findViewById(R.id.result_id_ad_tv);
        TextView tvDescription = oneAdView.findViewById(R.id.tv_bl_listitem_context);
        View split = oneAdView.findViewById(R.id.hotnews_split);


        ImageLoader.getInstances().displayImage(bean.imgUrl, imageView);
        tvTitle.setText(bean.title);
        // The ad flag and split line belong to the reused layout and are hidden, so the row shows
        // only image and text.
        tvAdFlag.setVisibility(View.GONE);
        tvDescription.setText(bean.description);
        split.setVisibility(View.GONE);


        oneAdView.setOnClickListener(v -> {
            urlJump(context, bean.link, bean.jumpType, "", bean.id);
            if (onOperationalItemClickListener != null) {
                onOperationalItemClickListener.onItemClick(bean);
            }
            processClickUrl(bean);
        });
        // Clearing first keeps only this row in the parent when the container is reused.
        parent.removeAllViews();
        parent.addView(oneAdView);
        processShowUrl(bean);
    }
}
