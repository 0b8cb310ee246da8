/*
 * Image view that, once given a source image's pixel size, fills the width it is offered and
 * derives its height from the source width-to-height ratio. Until both sizes are positive it
 * measures like a plain image view.
 */
package com.velberia.douci.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按比例显示的图片
 */
public class RationImageView extends AppCompatImageView {

    private int originalWidth;
    private int originalHeight;

    public RationImageView(Context context) {
        super(context);
    }

    public RationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the source size and requests a new layout so the next measure pass applies the ratio.
     */
    public void setOriginalSize(int originalWidth, int originalHeight) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (originalWidth <= 0 || originalHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        if (w > 0) {
            int fx = w;
            // Keeps the source aspect: for width 1080 and a 400x300 source, 1080 / 1.333 gives 810
            // after truncation.
            int fy = (int) (w / ((float) originalWidth / originalHeight));
            setMeasuredDimension(fx, fy);
        } else {
            setMeasuredDimension(w, h);
        }
    }
}
