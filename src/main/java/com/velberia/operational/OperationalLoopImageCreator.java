/*
 * Renders an operational item as one image sized to its container. createView inflates the image
 * layout, loads bean.imgUrl and replaces the parent's children with it. A one-shot pre-draw
 * listener copies the parent's measured size into the image's layout params before the first
 * frame. Clicks jump to bean.link, notify the optional listener and fire the click-tracking URLs.
 */
package com.velberia.operational;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.imageloader.ImageLoader;
import com.velberia.operational.interfaces.IOnOperationalItemClickListener;

public class OperationalLoopImageCreator extends OperationalCreator {

    @Override
    public void createView(Context context,
                           OperationalBean bean,
                           ViewGroup parent,
                           IOnOperationalItemClickListener onOperationalItemClickListener) {
        if (bean == null) {
            return;
        }
        mBean = bean;
        View root = LayoutInflater.from(context).inflate(R.layout.item_operational_loop_image, parent, false);
        ImageView iv = root.findViewById(R.id.iv_banner);
        ImageLoader.getInstances().displayImage(bean.imgUrl, iv);
        // The parent's final size is known only after layout, so the sizing waits for the first
        // pre-draw instead of reading it during createView.
        iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
                lp.height = parent.getHeight();
                lp.weight = parent.getWidth();
                iv.setLayoutParams(lp);
                // Removing the listener makes the sizing run once. Returning true lets that frame
                // draw.
                iv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        root.setOnClickListener(v -> {
            urlJump(context, bean.link, bean.jumpType, "", bean.id);
            if (onOperationalItemClickListener != null) {
                onOperationalItemClickListener.onItemClick(bean);
            }
            processClickUrl(bean);
        });
        parent.removeAllViews();
        parent.addView(root);
        processShowUrl(bean);

    }
}
