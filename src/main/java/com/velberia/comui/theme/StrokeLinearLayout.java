/*
 * Draws an outline on this layout's background when that background is a GradientDrawable, taking
 * the stroke color resource and pixel width from the ThemeTool styled attributes. The constructor
 * applies the stroke only when a color resource was given. The setter later swaps in a new color
 * resource and reuses the width read at construction. Backgrounds of any other type are left
 * unchanged, though the setter still stores the value.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velberia.R;

public class StrokeLinearLayout extends LinearLayout {

    /**
     * A value of -1 means no color resource was given, and the constructor then leaves the
     * background alone.
     */
    private int mStrokeColorRes = -1;
    private int mStrokeWidth = -1;

    public StrokeLinearLayout(Context context) {
        this(context, null);
    }

    public StrokeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       TypedArray atr = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mStrokeColorRes = atr.getResourceId(24, -1);
        // Falls back to 1 pixel when the attribute is absent, so the field's -1 start value is
        // always replaced here.
        mStrokeWidth = atr.getDimensionPixelSize(29, 1);
        if(mStrokeColorRes != -1){
            Drawable bg = this.getBackground();
            if(bg != null && bg instanceof GradientDrawable){
                GradientDrawable gd = (GradientDrawable)bg;
                gd.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes));
            }
        }
        // The TypedArray is recycled only after every read, because it must not be used once
        // recycled.
        atr.recycle();
    }

    /**
     * Expects a color resource ID, not a color int, and restyles the background at once.
     */
    public void setmStrokeColorRes(int mStrokeColorRes) {
        this.mStrokeColorRes = mStrokeColorRes;
        Drawable bg = this.getBackground();
        if(bg != null && bg instanceof GradientDrawable){
            GradientDrawable gd = (GradientDrawable)bg;
            gd.setStroke(mStrokeWidth, getResources().getColor(this.mStrokeColorRes));
        }
    }
}
