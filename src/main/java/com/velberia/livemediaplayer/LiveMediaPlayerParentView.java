/*
 * FrameLayout that carries a public full-screen flag for callers; its layout pass only delegates
 * to FrameLayout.
 */
package com.velberia.livemediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LiveMediaPlayerParentView extends FrameLayout {

    /**
     * Nothing in this class reads or writes it, so its value is owned by callers.
     */
    public boolean isFullScreen = false;

    public LiveMediaPlayerParentView(@NonNull Context context) {
        super(context);
    }

    public LiveMediaPlayerParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
