/*
 * Inflates the normal second-row layout into this view and sends each of its four click targets
 * (copy link, download, report, unlike) to the matching listener method.
 */
package com.velberia.douci.video;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.LayoutTikWordShareLineTwoNormalBinding;

public class TikTokShareLine2NormalFrameLayout extends TikTokShareLine2BaseFrameLayout<LayoutTikWordShareLineTwoNormalBinding> {

    public TikTokShareLine2NormalFrameLayout(@NonNull Context context, TikWordShardListener tikWordShardListener) {
        super(context, tikWordShardListener);
    }

    @Override
    protected void init() {
        // Runs from the base constructor; attachToParent is true, so the inflated layout becomes
        // this view's child.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_tik_word_share_line_two_normal, this, true);
        mBinding.llCopyLink.setOnClickListener(v -> {
            // The listener comes from the constructor and may be null, in which case each click
            // does nothing.
            if(mTikWordShardListener != null) {
                mTikWordShardListener.onCopyLink();
            }
        });
        mBinding.llDownload.setOnClickListener(v -> {
            if(mTikWordShardListener != null) {
                mTikWordShardListener.onDownload();
            }
        });
        mBinding.llReport.setOnClickListener(v -> {
            if(mTikWordShardListener != null) {
                mTikWordShardListener.onReport();
            }
        });
        mBinding.llUnlike.setOnClickListener(v -> {
            if(mTikWordShardListener != null) {
                mTikWordShardListener.onUnlike();
            }
        });

    }
}
