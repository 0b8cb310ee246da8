/*
 * Builds a single ad row inside a given container: it empties the container, inflates a fresh row
 * layout, fills the row's tag, image, title and description from the ad bean, and attaches a click
 * handler that opens the ad's target. Impression reporting runs once per build. On a click, the
 * click is reported before the optional item listener is told.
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

public class AdDailyFollowCreatorImpl extends AdViewCreator {

    @Override
    public void createView(final Context context, final ADStreamBean bean, final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete onApkDownloadComplete, boolean isOpen, ViewGroup parent) {
        // Clearing first keeps the container holding just this one row when the same parent is
        // built again.
        parent.removeAllViews();
        // With no root, the layout's own root layout params are not applied, and addView below
        // gives the row the parent's default params.
        View convertView = LayoutInflater.from(context).inflate(R.layout.history_follow_read_layout, null);
        View scoreLayout = convertView.findViewById(R.id.scoreLayout);
        // INVISIBLE hides the score area but keeps its space in the layout.
        scoreLayout.setVisibility(View.INVISIBLE);
        if(bean != null){
            TextView dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
            if (TextUtils.isEmpty(bean.tag)) {
                dateTextView.setVisibility(View.GONE);
            } else {
                dateTextView.setText(bean.tag);
                dateTextView.setVisibility(View.VISIBLE);
            }

            ImageView itemImageView = (ImageView) convertView.findViewById(R.id.itemImage);
            ImageLoader.getInstances().displayImage(bean.imgUrl, itemImageView);
            TextView titleView = (TextView) convertView.findViewById(R.id.titleView);
            TextView context_tv = (TextView) convertView.findViewById(R.id.contantView);

            titleView.setText(bean.title);
            context_tv.setText(bean.description);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jumpType must be non-null here. "-1" jumps through the deep-link package and
                    // scheme and reports success or failure from urlJump's return. Any other value
                    // jumps with link and finalUrl.
                    if(bean.jumpType.equals("-1")){
                        if(urlJump(context, bean.linkedMepackageName, bean.jumpType, bean.linkedMeUriScheme, bean.id)){
                            processLinkMeJumpSuccessUrl(bean);
                        }else {
                            processLinkMeJumpFailedUrl(bean);
                        }
                    }else {
                        urlJump(context, bean.link, bean.jumpType, bean.finalUrl, bean.id);
                    }
                    processClickUrl(bean);
                    if(onAdItemClickListener != null){
                        onAdItemClickListener.onClick();
                    }
                }
            });
        }
        // Runs whether or not bean was null, after the row is bound and before it is attached.
        processShowUrl(bean);
        parent.addView(convertView);
    }
}
