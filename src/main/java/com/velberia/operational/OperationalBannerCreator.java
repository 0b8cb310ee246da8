/*
 * Renders an operational item as a single large image. createView inflates the shared big-picture
 * layout, hides its bottom section, loads bean.imgUrl into the image view and replaces the
 * parent's children with the result. A click jumps to bean.link, notifies the optional listener
 * and fires the click-tracking URLs. The show-tracking URLs are fired once the view is attached.
 */
package com.velberia.operational;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.imageloader.ImageLoader;
import com.velberia.operational.interfaces.IOnOperationalItemClickListener;

public class OperationalBannerCreator extends OperationalCreator {

    @Override
    public void createView(Context context,
                           OperationalBean bean,
                           ViewGroup parent,
                           IOnOperationalItemClickListener onOperationalItemClickListener) {
        if (bean == null) {
            return;
        }
        mBean = bean;
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad_stream_big_pic, parent, false);
        view.findViewById(R.id.scenetalk_bottom_layout).setVisibility(View.GONE);
        ImageView iv = view.findViewById(R.id.scenetalk_image2);
        ImageLoader.getInstances().displayImage(bean.imgUrl, iv);
        view.setOnClickListener(v -> {
            urlJump(context, bean.link, bean.jumpType, "", bean.id);
            if (onOperationalItemClickListener != null) {
                onOperationalItemClickListener.onItemClick(bean);
            }
            processClickUrl(bean);
        });
        // Clearing first leaves the parent holding only this item when createView runs again on
        // the same container.
        parent.removeAllViews();
        parent.addView(view);
        processShowUrl(bean);
    }
}
