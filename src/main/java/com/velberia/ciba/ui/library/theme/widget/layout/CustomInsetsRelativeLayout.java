package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 需要记录和向上传递padding值的layout
 */
public class CustomInsetsRelativeLayout extends RelativeLayout {

    /**
     * Only fitSystemWindows writes this array. Until the first insets dispatch, all four slots
     * read 0.
     */
    private int[] mInsets = new int[4];

    public CustomInsetsRelativeLayout(Context context) {
        super(context);
    }

    public CustomInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the live array, not a copy; slots 0 to 2 hold left, top and right insets, and slot 3
     * is never written so it stays 0.
     */
    public final int[] getInsets() {
        return mInsets;
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Below KitKat the insets pass through untouched and the array stays all zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                mInsets[0] = insets.left;
                mInsets[1] = insets.top;
                mInsets[2] = insets.right;
                // Zeroing left, top and right before passing up means the parent applies only the
                // bottom inset as padding, while this view keeps the others for callers.
                insets.left = insets.top = insets.right = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Whatever super returns about consuming the insets is passed on unchanged.
        return super.fitSystemWindows(insets);
    }
}
