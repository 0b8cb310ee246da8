/*
 * Renders an ad as a single large image with a close button, replacing whatever the container
 * held. Tapping the image opens the ad's target through the base class urlJump, reports the click
 * and notifies the item listener. Tapping close only calls the close listener given at
 * construction.
 */
package com.velberia.adstream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.adstream.interfaces.AdViewCreator;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.bean.dict.ADStream;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;

/**
 * 单一大图方式
 */
public class AdImageViewCreatorImpl extends AdViewCreator {

    /**
     * Comes from the constructor and may be null, in which case taps on the close button do
     * nothing.
     */
    private ADStream.OnItemCloseClickListener onItemCloseClickListener;

    @Override
    public void createView(final Context context, final ADStreamBean bean, final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete onApkDownloadComplete, boolean addViewFlag, ViewGroup parentView) {
        parentView.removeAllViews();
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without attaching it; it is added explicitly at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_add_ad_layout, parentView, false);

        // With a null bean the bare layout is still added, with no image and no click handlers.
        if (bean != null) {
            ImageView showImage = view.findViewById(R.id.ad_imageview);
            ImageLoader.getInstances().displayImage(bean.imgUrl, showImage);
            ImageView close = view.findViewById(R.id.close_ad);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCloseClickListener != null) {
                        onItemCloseClickListener.onClosed();
                    }
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jumpType "-1" takes the deep-link path, where urlJump's boolean result
                    // decides whether the success or the failure URL is reported. Any other type
                    // jumps to link with finalUrl.
                    if (bean.jumpType.equals("-1")) {
                        // linkMe
                        boolean isSuccess = urlJump(context, bean.uriScheme, bean.jumpType, bean.uriScheme, bean.id);
                        if (isSuccess) {
                            processLinkMeJumpSuccessUrl(bean);
                        } else {
                            processLinkMeJumpFailedUrl(bean);
                        }
                    } else {
                        urlJump(context, bean.link, bean.jumpType, bean.finalUrl, bean.id);
                    }
                    // Runs after the jump on both paths, so every tap is counted once whatever the
                    // jump result.
                    processClickUrl(bean);
                    if (onAdItemClickListener != null) {
                        onAdItemClickListener.onClick();
                    }
                }
            });
        }

        // Reported on every build, even when bean is null, before the view is attached.
        processShowUrl(bean);
        parentView.addView(view);
    }

    public AdImageViewCreatorImpl(ADStream.OnItemCloseClickListener onItemCloseClickListener) {
        this.onItemCloseClickListener = onItemCloseClickListener;
    }
}
