/*
 * A LinearLayout that puts a stroke on a GradientDrawable background, with the stroke color id and
 * width taken from the ThemeTool styleable. The stroke is set in the constructor and again
 * whenever setmStrokeColorRes is called. Backgrounds of any other drawable type are left
 * untouched.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.ciba.ui.library.R;

@Deprecated
public class StrokeLinearLayout extends LinearLayout {
    /**
     * -1 marks no color id; the constructor only strokes when an id was given.
     */
    private int mStrokeColorRes = -1;
    private int mStrokeWidth = -1;

    public StrokeLinearLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public StrokeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mStrokeColorRes = typedArray.getResourceId(R.styleable.ThemeTool_strokeColor, -1);
        // Width defaults to 1px when the attribute is absent.
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ThemeTool_strokeWidth,1);
        // Without a color id no stroke is set, even if a width was given.
        if (mStrokeColorRes != -1) {
            Drawable drawable = getBackground();
            // The background is read here, after super has applied the XML background, so the
            // stroke lands on that drawable.
            if (drawable != null && drawable instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) drawable;
                gd.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes));
            }
        }
        typedArray.recycle();

    }

    public StrokeLinearLayout(Context context) {
        this(context, null);
    }


    public void setmStrokeColorRes (int mStrokeColorRes){
        this.mStrokeColorRes = mStrokeColorRes;
        Drawable drawable = getBackground();
        if (drawable != null && drawable instanceof GradientDrawable) {
            GradientDrawable gd = (GradientDrawable) drawable;
            // Reuses the width read at construction, so only the color changes.
            gd.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes));
        }
    }

}
