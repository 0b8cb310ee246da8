/*
 * Builds the second row of share actions for a personal video. It inflates its layout into this
 * view and turns taps on copy link, download and report into calls on the listener kept by the
 * base class.
 */
package com.velberia.douci.video;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.LayoutTikWordShareLineTwoNormalPersonalBinding;

public class TikTokShareLine2NormalPersonalFrameLayout extends TikTokShareLine2BaseFrameLayout<LayoutTikWordShareLineTwoNormalPersonalBinding> {

    public TikTokShareLine2NormalPersonalFrameLayout(Context context, TikWordShardListener tikWordShardListener) {
        super(context,tikWordShardListener);
    }

    @Override
    protected void init() {
        // Inflating with attachToRoot set to true adds the layout as a child of this frame, so no
        // separate addView is needed.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_tik_word_share_line_two_normal_personal, this, true);
        mBinding.llCopyLink.setOnClickListener(v->{
            if (null!=mTikWordShardListener) mTikWordShardListener.onCopyLink();
        });
        mBinding.llDownload.setOnClickListener(v ->{
            if (null!=mTikWordShardListener) mTikWordShardListener.onDownload();
        });
        mBinding.llReport.setOnClickListener(v ->{
            if (null!=mTikWordShardListener) mTikWordShardListener.onReport();
        });
    }
}
