/*
 * Builds the daily follow-reading ad card: an optional tag label, an image and a title, inflated
 * into a cleared container. A tap follows the shared flow. jumpType "-1" opens a deep link and
 * reports success or failure, while other types jump to link with finalUrl. Then the click is
 * reported and the item listener called. The show URL is reported each time the card is built.
 */
package com.velberia.adstream;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.adstream.interfaces.AdViewCreator;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;

/**
 * 每日跟读
 */
public class AdIndexDailyFollowCreatorImpl extends AdViewCreator {

    @Override
    public void createView(final Context context, final ADStreamBean bean, final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete onApkDownloadComplete, boolean addViewFlag, ViewGroup parentView) {
        parentView.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.dailyreading_item_layout, parentView, false);

        if (bean != null) {
            TextView tag = view.findViewById(R.id.dailyreading_item_tag);
            // A null or empty tag hides the label with GONE, so it takes no space. Otherwise the
            // text is shown and the label made visible again.
            if (TextUtils.isEmpty(bean.tag)) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setText(bean.tag);
                tag.setVisibility(View.VISIBLE);
            }

            ImageView showImage = view.findViewById(R.id.dailyreading_item_imageview);
            ImageLoader.getInstances().displayImage(bean.imgUrl, showImage);

            TextView title = view.findViewById(R.id.dailyreading_item_title);
            title.setText(bean.title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.jumpType.equals("-1")) {
                        // linkMe
                        boolean isSuccess = urlJump(context, bean.linkedMepackageName, bean.jumpType, bean.linkedMeUriScheme, bean.id);
                        if (isSuccess) {
                            processLinkMeJumpSuccessUrl(bean);
                        } else {
                            processLinkMeJumpFailedUrl(bean);
                        }
                    } else {
                        urlJump(context, bean.link, bean.jumpType, bean.finalUrl, bean.id);
                    }
                    // Click reporting and the listener call happen after either jump path,
                    // regardless of the deep-link result.
                    processClickUrl(bean);
                    if (onAdItemClickListener != null) {
                        onAdItemClickListener.onClick();
                    }
                }
            });
        }

        // Called even for a null bean, after handlers are wired and before the card is attached.
        processShowUrl(bean);
        parentView.addView(view);
    }
}
