/*
 * A text view that recolors its own GradientDrawable background: a fill from a solid color and an
 * optional stroke with a set width and alpha. Colors come from the ThemeTool attributes when the
 * view is built. They can be changed later as resource ids, or as raw ARGB values through
 * setSolidColor2. mStrokeIsColor records which kind mStrokeColorRes holds, so setSolidColor(int)
 * can reapply the stroke. Backgrounds that are not GradientDrawables are left unchanged.
 */
package com.velberia.ciba.ui.library.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

import com.velberia.ciba.ui.library.R;

@Deprecated
public class StrokeTextView extends AppCompatTextView {
    /**
     * -1 means no color has been set.
     */
    private int mSolidColorRes = -1;

    private int mStrokeColorRes = -1;

    /**
     * Overwritten in the constructor, where the attribute default is 1 px.
     */
    private int mStrokeWidth = -1;
    /**
     * 0–255; 255 keeps the stroke color fully opaque.
     */
    private int mStrokeColorAlpha = 255;
    /**
     * True when mStrokeColorRes holds an ARGB value instead of a resource id.
     */
    private boolean mStrokeIsColor = false;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mSolidColorRes = ta.getResourceId(R.styleable.ThemeTool_solidColor, -1);
        mStrokeColorRes = ta.getResourceId(R.styleable.ThemeTool_strokeColor, -1);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.ThemeTool_strokeWidth, 1);
        mStrokeColorAlpha = ta.getInteger(R.styleable.ThemeTool_strokeColorAlpha, 255);

        // The stroke is styled only when both a solid color and a stroke color resource are given.
        if(mSolidColorRes != -1){
            Drawable selfDrawable = getBackground();
            if(selfDrawable != null && selfDrawable instanceof GradientDrawable){
                GradientDrawable gradientDrawable = (GradientDrawable) selfDrawable;
                gradientDrawable.setColor(getResources().getColor(mSolidColorRes));
                if(mStrokeColorRes != -1){
                    // setAlphaComponent replaces the color's alpha, so 0xFF000000 with alpha 128
                    // becomes 0x80000000.
                    gradientDrawable.setStroke(mStrokeWidth,ColorUtils.setAlphaComponent(getResources().getColor(mStrokeColorRes),mStrokeColorAlpha));
                }
            }
        }
    }

    /**
     * Keeps the earlier stroke color, and reapplies the stroke only if one is set.
     */
    public void setSolidColor(int solidColorRes){
        mSolidColorRes = solidColorRes;
        Drawable selfDrawable = getBackground();
        if(selfDrawable != null && selfDrawable instanceof GradientDrawable){
            GradientDrawable gradientDrawable = (GradientDrawable) selfDrawable;
            // The new fill is always resolved as a resource here, even after setSolidColor2 has
            // stored a raw value.
            gradientDrawable.setColor(getResources().getColor(mSolidColorRes));
            if(mStrokeIsColor || mStrokeColorRes != -1){
                gradientDrawable.setStroke(mStrokeWidth,ColorUtils.setAlphaComponent(mStrokeIsColor ? mStrokeColorRes : getResources().getColor(mStrokeColorRes),mStrokeColorAlpha));
            }
        }
    }

    /**
     * Both arguments are resource ids. The stroke is always applied, so strokeColorRes must name a
     * color resource or getColor throws.
     */
    public void setSolidColor(int solidColorRes,int strokeColorRes){
        mSolidColorRes = solidColorRes;
        mStrokeColorRes = strokeColorRes;
        // Resetting the flag makes later setSolidColor(int) calls resolve the stroke as a
        // resource.
        mStrokeIsColor = false;
        Drawable selfDrawable = getBackground();
        if(selfDrawable != null && selfDrawable instanceof GradientDrawable){
            GradientDrawable gradientDrawable = (GradientDrawable) selfDrawable;
            gradientDrawable.setColor(getResources().getColor(mSolidColorRes));
            gradientDrawable.setStroke(mStrokeWidth,ColorUtils.setAlphaComponent(getResources().getColor(mStrokeColorRes),mStrokeColorAlpha));
        }
    }

    /**
     * 色值不走换皮，直接用色值替换
     * @param solidColorRes
     * @param strokeColorRes
     */
    public void setSolidColor2(int solidColorRes,int strokeColorRes){
        // Raw ARGB values are stored in the resource fields. A later setSolidColor(int) reads its
        // new argument as a resource but keeps this stroke as a raw value.
        mSolidColorRes = solidColorRes;
        mStrokeColorRes = strokeColorRes;
        mStrokeIsColor = true;
        Drawable selfDrawable = getBackground();
        if(selfDrawable != null && selfDrawable instanceof GradientDrawable){
            GradientDrawable gradientDrawable = (GradientDrawable) selfDrawable;
            // Used directly as an ARGB int, with no resource lookup.
            gradientDrawable.setColor(mSolidColorRes);
            gradientDrawable.setStroke(mStrokeWidth,ColorUtils.setAlphaComponent(mStrokeColorRes,mStrokeColorAlpha));
        }
    }
}
