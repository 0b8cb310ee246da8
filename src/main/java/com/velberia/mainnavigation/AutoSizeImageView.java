/*
 * Image view whose height follows its measured width through a fixed ratio, falling back to normal
 * measuring when no width is known.
 */
package com.velberia.mainnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class AutoSizeImageView extends AppCompatImageView {

    /**
     * Width divided by height: a 100px-wide view with 0.79 is measured 126px tall, since 100 /
     * 0.79 = 126.58 and the int cast drops the fraction.
     */
    private float ratio = 0.79f;

    public AutoSizeImageView(Context context) {
        super(context);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float rat) {
        this.ratio = rat;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // A width of 0 gives no basis for the ratio, so the default ImageView measurement is used
        // instead.
        if (width > 0) {
            setMeasuredDimension(width, (int) (width / ratio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
