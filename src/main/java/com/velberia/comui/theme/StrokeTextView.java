/*
 * Fills and outlines a text view's GradientDrawable background, using colors from the ThemeTool
 * attributes or from the setters. mStrokeColorRes can hold either a resource ID or a raw color
 * int, and mStrokeIsColor records which one it is. This flag decides how setSolidColor(int) turns
 * the stored stroke color into a color. The stroke width and alpha are read only in the
 * constructor and shared by every setter.
 */
package com.velberia.comui.theme;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.ColorUtils;

import com.velberia.R;

public class StrokeTextView extends AppCompatTextView {
    private int mSolidColorRes = -1;
    private int mStrokeColorRes = -1;
    private int mStrokeWidth = -1;
    /**
     * Replaces the alpha byte of the stroke color, from 0 to 255, where 255 is opaque.
     */
    private int mStrokeColorAlpha = 255;
    /**
     * When false, mStrokeColorRes is a resource ID resolved with getColor; when true, it is
     * already an ARGB int, as stored by setSolidColor2.
     */
    private boolean mStrokeIsColor = false;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray atr = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mSolidColorRes = atr.getResourceId(19, -1);
        mStrokeColorRes = atr.getResourceId(24, -1);
        mStrokeWidth = atr.getDimensionPixelSize(29, 1);
        // The alpha defaults to 255, so a stroke stays opaque unless the attribute sets it.
        mStrokeColorAlpha = atr.getInteger(25, 255);
        // Nothing is applied unless a solid color is given, and the stroke also needs a stroke
        // color.
        if(mSolidColorRes != -1){
            Drawable bg = this.getBackground();
            if(bg != null && bg instanceof GradientDrawable){
                GradientDrawable gd = (GradientDrawable)bg;
                gd.setColor(getResources().getColor(mSolidColorRes));
                if(mStrokeColorRes != -1){
                    // For example, the color 0xFF112233 with an alpha of 128 becomes 0x80112233.
                    gd.setStroke(mStrokeWidth, ColorUtils.setAlphaComponent(getResources().getColor(mStrokeColorRes), mStrokeColorAlpha));
                }
            }
        }
    }

    /**
     * Keeps the current stroke color, width and alpha, and reapplies the fill and any set stroke.
     */
    public void setSolidColor(int solidColorRes) {
        this.mSolidColorRes = solidColorRes;
        Drawable bg = this.getBackground();
        if(bg != null && bg instanceof GradientDrawable){
            GradientDrawable gd = (GradientDrawable)bg;
            gd.setColor(getResources().getColor(mSolidColorRes));
            // The stroke is reapplied only when one is known: either a raw color from
            // setSolidColor2, or a resource ID other than -1.
            if(mStrokeIsColor || mStrokeColorRes != -1){
                // A stored raw color is used as it is, and a resource ID is resolved first; either
                // way the alpha is applied afterwards.
                gd.setStroke(mStrokeWidth, ColorUtils.setAlphaComponent(mStrokeIsColor ? mStrokeColorRes : getResources().getColor(mStrokeColorRes), mStrokeColorAlpha));
            }
        }
    }

    /**
     * Both arguments are resource IDs, and the stroke is always applied because there is no -1
     * check here.
     */
    public void setSolidColor(int solidColorRes, int strokeColorRes) {
        this.mSolidColorRes = solidColorRes;
        this.mStrokeColorRes = strokeColorRes;
        // Clearing the flag makes a later setSolidColor(int) resolve the stroke as a resource ID.
        this.mStrokeIsColor = false;
        Drawable bg = this.getBackground();
        if(bg != null && bg instanceof GradientDrawable){
            GradientDrawable gd = (GradientDrawable)bg;
            gd.setColor(getResources().getColor(mSolidColorRes));
            gd.setStroke(mStrokeWidth, ColorUtils.setAlphaComponent(getResources().getColor(mStrokeColorRes), mStrokeColorAlpha));
        }
    }

    /**
     * Both arguments are ARGB color ints, not resource IDs, so neither is passed through getColor.
     */
    public void setSolidColor2(int solidColorRes, int strokeColorRes) {
        this.mSolidColorRes = solidColorRes;
        this.mStrokeColorRes = strokeColorRes;
        // Setting the flag makes a later setSolidColor(int) keep this raw stroke color rather than
        // resolve it.
        this.mStrokeIsColor = true;
        Drawable bg = this.getBackground();
        if(bg != null && bg instanceof GradientDrawable){
            GradientDrawable gd = (GradientDrawable)bg;
            gd.setColor(mSolidColorRes);
            gd.setStroke(mStrokeWidth, ColorUtils.setAlphaComponent(mStrokeColorRes, mStrokeColorAlpha));
        }
    }

}
