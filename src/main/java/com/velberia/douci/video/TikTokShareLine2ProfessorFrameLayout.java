/*
 * Builds another second row of share actions, with download, delete and copy link. It inflates its
 * layout into this view and forwards each tap to the listener held by the base class.
 */
package com.velberia.douci.video;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.LayoutTikWordShareLineTwoProfessorBinding;

public class TikTokShareLine2ProfessorFrameLayout extends TikTokShareLine2BaseFrameLayout<LayoutTikWordShareLineTwoProfessorBinding> {

    public TikTokShareLine2ProfessorFrameLayout(Context context, TikWordShardListener tikWordShardListener) {
        super(context,tikWordShardListener);
    }

    @Override
    protected void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_tik_word_share_line_two_professor, this, true);
        mBinding.llDownload.setOnClickListener(v ->{
            if (null!=mTikWordShardListener) mTikWordShardListener.onDownload();
        });
        mBinding.llDel.setOnClickListener(v ->{
            // Delete reaches the listener through onDel. As with the other buttons, a tap is
            // ignored when no listener is set.
            if (null!=mTikWordShardListener) mTikWordShardListener.onDel();
        });
        mBinding.llCopyLink.setOnClickListener(v->{
            if (null!=mTikWordShardListener) mTikWordShardListener.onCopyLink();
        });
    }

}
