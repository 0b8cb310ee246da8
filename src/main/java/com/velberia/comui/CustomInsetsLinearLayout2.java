/*
 * LinearLayout that, from API 19 on, records the left, top and right system-window insets in
 * mInsets and zeroes them before the platform handles them. The layout is then not padded on those
 * sides, and callers can read the recorded sizes through getInsets to place content themselves.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 用于4.4后的LinearLayout设置透明状态栏
 */
public class CustomInsetsLinearLayout2 extends LinearLayout {
    private int[] mInsets = new int[4];

    public CustomInsetsLinearLayout2(Context context) {
        super(context);
    }

    public CustomInsetsLinearLayout2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsLinearLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int[] getInsets() {
        return mInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Below API 19 the insets pass through unchanged and mInsets keeps its initial zeros; the
        // bottom inset is never cleared here.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                mInsets[0] = insets.left;
                mInsets[1] = insets.top;
                mInsets[2] = insets.right;
                insets.left = 0;
                insets.top = 0;
                insets.right = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.fitSystemWindows(insets);
    }
}
