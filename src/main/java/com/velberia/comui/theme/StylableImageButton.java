/*
 * Colors an ImageButton's GradientDrawable background when the view is attached to a window. The
 * values come from ThemeTool attributes read in the two-argument constructor. With the "login"
 * tag, only the fill changes. Otherwise both a fill and a stroke are set, and both ids are
 * required. setImageResourceWithBgTint changes the image and the fill together, using a raw color.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.velberia.R;

public class StylableImageButton extends ImageButton {

    private String tag = null;//tag用来标记需要特殊处理的场景

    private int mFilterColorRes = -1;

    private int mStrokeColorRes = -1;
    private int mStrokeWidth = -1;


    public StylableImageButton(Context context) {
        super(context);
    }

    public StylableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The one-argument constructor reads no attributes, so the tag stays null and the ids stay
        // -1, and onAttachedToWindow then changes nothing.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        //背景色，登录页面使用
        bacColor = mTypedArray.getResourceId(19, -1);
        tag = mTypedArray.getString(30);

        //前景图片的颜色，主要用于登录页面使用
        mFilterColorRes = mTypedArray.getResourceId(11, -1);
        mStrokeColorRes = mTypedArray.getResourceId(24,
                -1);
        mStrokeWidth = mTypedArray.getDimensionPixelSize(29, 1);

        mTypedArray.recycle();
    }

    /**
     * This field has no initializer, so the value stored by the constructor stays. With the
     * one-argument constructor it remains 0.
     */
    private int bacColor;


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (tag != null && tag.equals("login")) {
            //登录页面密码按钮特殊处理
            final Drawable d = getBackground();
            if ((d != null) && d instanceof GradientDrawable) {
                GradientDrawable bgShape = (GradientDrawable) d;
                if (bacColor != -1) {
                    bgShape.setColor(getResources().getColor(bacColor));
                }
            }
        } else {
            // Outside login, the id in mFilterColorRes becomes the background fill, and a missing
            // stroke id skips the fill as well.
            if (mFilterColorRes != -1 && mStrokeColorRes != -1) {
                final Drawable d = getBackground();
                if ((d != null) && d instanceof GradientDrawable) {
                    GradientDrawable bgShape = (GradientDrawable) d;
                    bgShape.setColor(getResources().getColor(mFilterColorRes));
                    bgShape.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes));
                }
            }
        }
    }

    /**
     * bgColor is a color int used as given. The image is set first, and a background that is not a
     * GradientDrawable is left alone.
     */
    public void setImageResourceWithBgTint(int imgRes, int bgColor) {
        setImageResource(imgRes);
        Drawable d = getBackground();
        if (d != null && d instanceof GradientDrawable) {
            GradientDrawable bgDrawable = (GradientDrawable) d;
            bgDrawable.setColor(bgColor);
        }
    }
}
