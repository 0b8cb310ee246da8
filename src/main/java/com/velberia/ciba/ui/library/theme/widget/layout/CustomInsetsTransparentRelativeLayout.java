/*
 * Does the same inset capture as the LinearLayout variant, for a RelativeLayout and without the
 * exception guard. On KitKat and later, left, top and right go into mInsets and are cleared before
 * super sees the rect.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 需要记录和向上传递padding值的layout
 */
@Deprecated
public class CustomInsetsTransparentRelativeLayout extends RelativeLayout {

    /**
     * Holds left, top and right at indices 0 to 2; index 3 is not written here.
     */
    private int[] mInsets = new int[4];

    public CustomInsetsTransparentRelativeLayout(Context context) {
        super(context);
    }

    public CustomInsetsTransparentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int[] getInsets() {
        return mInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;
            // Clearing after copying matters: reversing the order would store zeros.
            insets.left = insets.top = insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }
}
