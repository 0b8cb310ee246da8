/*
 * A LinearLayout whose GradientDrawable background is recoloured once, in init, from the ThemeTool
 * solidColor and strokeColor resources, with a 2px stroke. Nothing recolours it after
 * construction, and backgrounds of other types keep their own look.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.ciba.ui.library.R;

/**
 * 画线的LinearLayout
 *
 */
@Deprecated
public class StylableLinearLayoutWithLine extends LinearLayout {

    /**
     * Resource ids; -1 means unset and skips that part of the recolouring.
     */
    private int mBgColorRes = -1;
    private int mBgStrokeColorRes = -1;

    public StylableLinearLayoutWithLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StylableLinearLayoutWithLine(Context context) {
        this(context, null);
    }

    private void init(AttributeSet attrs){
        TypedArray typedarry = getContext().obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mBgColorRes =  typedarry.getResourceId(R.styleable.ThemeTool_solidColor, -1);
        mBgStrokeColorRes =  typedarry.getResourceId(R.styleable.ThemeTool_strokeColor, -1);

        // The superclass constructor has already applied the XML background, so it can be read
        // back here and recoloured.
        Drawable background = getBackground();
        if(background != null && background instanceof GradientDrawable){
            GradientDrawable gradientDrawable = (GradientDrawable)background;
            if(mBgColorRes != -1){
                gradientDrawable.setColor(getResources().getColor(mBgColorRes));
            }
            if(mBgStrokeColorRes != -1){
                gradientDrawable.setStroke(2,getResources().getColor(mBgStrokeColorRes));
            }
        }

        typedarry.recycle();
    }

}
