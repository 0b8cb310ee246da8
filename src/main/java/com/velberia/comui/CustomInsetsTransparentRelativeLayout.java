/*
 * RelativeLayout counterpart of the inset-capturing layout: on API 19 and later it saves the left,
 * top and right insets for getInsets and zeroes them, so no padding is applied on those sides.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomInsetsTransparentRelativeLayout extends RelativeLayout {
    private int[] mInsets = new int[4];

    public CustomInsetsTransparentRelativeLayout(Context context) {
        super(context);
    }

    public CustomInsetsTransparentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // The bottom inset is passed on unchanged to the platform handling.
        if (Build.VERSION.SDK_INT >= 19) {
            this.mInsets[0] = insets.left;
            this.mInsets[1] = insets.top;
            this.mInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }

        return super.fitSystemWindows(insets);
    }

    public final int[] getInsets() {
        return this.mInsets;
    }
}
