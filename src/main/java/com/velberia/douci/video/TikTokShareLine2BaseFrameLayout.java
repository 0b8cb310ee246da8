/*
 * Base for the share panel's second row that stores the listener and then calls the subclass init
 * from the constructor, so init runs before any subclass fields are initialised.
 */
package com.velberia.douci.video;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class TikTokShareLine2BaseFrameLayout<B> extends FrameLayout {

    protected B mBinding;

    protected TikWordShardListener mTikWordShardListener;

    public TikTokShareLine2BaseFrameLayout(@NonNull Context context, TikWordShardListener tikWordShardListener) {
        super(context);
        this.mTikWordShardListener = tikWordShardListener;
        init();
    }

    protected abstract void init();



}
