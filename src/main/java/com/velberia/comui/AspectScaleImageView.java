/*
 * Image view that sizes one side from the other using a width-to-height ratio read from XML
 * attributes, along with a corner radius and a type. The constructor reads the attributes;
 * onMeasure derives height from width, or width from height, when the ratio is nonzero and that
 * side's layout param is 0 or wrap_content, checking height first.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.ciba.base.R;

public class AspectScaleImageView extends AppCompatImageView {

    // 普通的图片
    public final static int TYPE_NORMAL = -1;

    /**
     * Width divided by height; 0, the default, turns off ratio sizing.
     */
    private float mRate ;

    /**
     * Corner radius in pixels from borderRadius, 0dp when unset.
     */
    public int mBorderRadius;

    /**
     * Read from the type attribute, TYPE_NORMAL when unset.
     */
    private int type;

    private static final int BODER_RADIUS_DEFAULT = 0;

    public AspectScaleImageView(Context context) {
        this(context,null);
    }

    public AspectScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AspectScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioStyle);
        mBorderRadius = a.getDimensionPixelSize(R.styleable.AspectRatioStyle_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        BODER_RADIUS_DEFAULT, getResources()
                                .getDisplayMetrics()));// 默认为0dp,可由用户自定义

        type = a.getInt(R.styleable.AspectRatioStyle_type, TYPE_NORMAL);

        mRate = a.getFloat(R.styleable.AspectRatioStyle_imageViewAspectRatio, 0);
        // The TypedArray must be recycled after the last read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        if (mRate != 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();

            if (shouldAdjust(lp.height)) {

                width = MeasureSpec.getSize(widthMeasureSpec);
                // Width 300 with rate 1.5 gives height 200.
                height = (int) (width / mRate);
                // resolveSize caps the height at the parent's limit (an AT_MOST 150 yields 150,
                // breaking the ratio), and EXACTLY makes super use it as is.
                height = MeasureSpec.makeMeasureSpec(
                        View.resolveSize(height, heightMeasureSpec),
                        MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, height);

            } else if (shouldAdjust(lp.width)){
                height = MeasureSpec.getSize(heightMeasureSpec);
                // Height 200 with rate 1.5 gives width 300.
                width = (int) (height * mRate);
                width = MeasureSpec.makeMeasureSpec(
                        View.resolveSize(width, widthMeasureSpec),
                        MeasureSpec.EXACTLY);
                super.onMeasure(width, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * A side whose layout size is 0 or wrap_content is the one derived from the ratio.
     */
    private boolean shouldAdjust(int actualDec) {
        return actualDec == 0 || actualDec == ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
