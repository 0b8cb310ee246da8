/*
 * A RelativeLayout that takes a width-to-height ratio from the ui_ratio XML attribute or from
 * setRatio. When the ratio is positive, it derives its exact height from the width it is offered.
 * Otherwise it measures as a plain RelativeLayout.
 */
package com.velberia.ciba.ui.library.theme.widget.ratiolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.ciba.ui.library.R;

public class RatioRelativeLayout extends RelativeLayout {

    /**
     * This is width divided by height. Zero or a negative value turns ratio sizing off.
     */
    private float mRatio = 0F;

    public RatioRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            // Attributes are read only when the view is inflated with an AttributeSet. The default
            // 0 keeps normal measuring.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.RatioRelativeLayout, 0, 0);
            try {
                mRatio = typedArray.getFloat(R.styleable.RatioRelativeLayout_ui_ratio, 0F);
            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio <= 0F) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Example: ratio 1.5 and an offered width of 300 px give an exact 300 x 200 measure.
            // The incoming modes are ignored. A width spec of size 0 gives 0 x 0.
            int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int contentHeight = (int) (contentWidth / mRatio);
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        }
    }

    /**
     * The new ratio applies on the next measure pass, which requestLayout schedules.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
        requestLayout();
    }
}
