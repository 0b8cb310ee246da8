/*
 * Extends TextureView to report window visibility and window focus changes to one listener as a
 * single visible/hidden boolean. It also drops background drawables on API 24 and above, and null
 * ones below.
 */
package com.velberia.comui.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * 自定义TextureView，窗口状态改变时通知监听
 */
public class KTextureView extends TextureView {

    private WindowVisibilityChangedListener mWindowVisibilityChangedListener;

    public KTextureView(Context context) {
        this(context, null);
    }

    public KTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnWindowVisibilityChangedListener(WindowVisibilityChangedListener listener) {
        mWindowVisibilityChangedListener = listener;
    }

    /**
     * 在窗口可视状态改变时触发
     *
     * @param visibility
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mWindowVisibilityChangedListener != null) {
            // Reports only VISIBLE and GONE; INVISIBLE reaches no listener.
            if (visibility == View.VISIBLE) {
                mWindowVisibilityChangedListener.onVisibleChanged(true);
            } else if (visibility == View.GONE) {
                mWindowVisibilityChangedListener.onVisibleChanged(false);
            }
        }
    }

    /**
     * 在窗口焦点改变时触发
     *
     * @param hasWindowFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mWindowVisibilityChangedListener != null) {
            // A loss of window focus is reported as not visible even while the window is still
            // shown, so the listener can get false from both methods for one event.
            if (!hasWindowFocus) {
                mWindowVisibilityChangedListener.onVisibleChanged(false);
            } else {
                mWindowVisibilityChangedListener.onVisibleChanged(true);
            }
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // TextureView throws on a non-null background from API 24, so the call is ignored there;
        // below 24 only non-null backgrounds reach super.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (background != null) {
                super.setBackgroundDrawable(background);
            }
        }
    }
}
