/*
 * An ImageView that, once setOriginalSize has given it the source dimensions, derives its height
 * from the offered width and the source aspect ratio. Until both dimensions are positive, it
 * measures as a normal AppCompatImageView.
 */
package com.velberia.ciba.ui.library.theme.widget.ratiolayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RationImageView extends AppCompatImageView {

    private int originalWidth;

    private int originalHeight;

    public RationImageView(Context context) {
        super(context);
    }

    public RationImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero or negative sizes make onMeasure fall back to default measuring.
     */
    public void setOriginalSize(int width, int height) {
        this.originalWidth = width;
        this.originalHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure is skipped in this branch, and the spec modes are ignored. The
        // measured size comes straight from the spec sizes.
        if (originalWidth > 0 && originalHeight > 0) {
            int realWidth = MeasureSpec.getSize(widthMeasureSpec);
            int realHeight = MeasureSpec.getSize(heightMeasureSpec);
            float ratio = originalWidth / (float) originalHeight;
            // Example: a 1200 x 800 source has ratio 1.5, so width 300 gives height 200. A zero
            // width keeps the height spec's size unchanged.
            if (realWidth > 0) {
                realHeight = (int) (realWidth / ratio);
            }
            setMeasuredDimension(realWidth, realHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
