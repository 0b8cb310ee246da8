/*
 * Colors a LinearLayout's GradientDrawable background once, at construction, with the fill and
 * stroke color ids from the ThemeTool attributes. The stroke is always 2 pixels wide. Later
 * changes to the attributes or the background are not reapplied.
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

public class StylableLinearLayoutWithLine extends LinearLayout {

    private int mBgColorRes = -1;
    private int mBgStrokeColorRes = -1;

    public StylableLinearLayoutWithLine(Context context) {
        // Null attrs make both lookups return -1, so the background stays unchanged.
        this(context, null);
    }

    public StylableLinearLayoutWithLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attribute) {
        TypedArray mTypedArray = getContext().obtainStyledAttributes(attribute, R.styleable.ThemeTool);
        mBgColorRes = mTypedArray.getResourceId(19, -1);
        mBgStrokeColorRes = mTypedArray.getResourceId(24,
                -1);
        // A GradientDrawable background takes each color attribute only when it is set.
        Drawable d = getBackground();
        if ((d != null) && d instanceof GradientDrawable) {
            GradientDrawable daui = (GradientDrawable) d;
            if (mBgColorRes != -1) {
                daui.setColor(getResources().getColor(mBgColorRes));
            }
            if (mBgStrokeColorRes != -1) {
                // The width is fixed at 2 pixels, and no width attribute is read.
                daui.setStroke(2, getResources().getColor(mBgStrokeColorRes));
            }
        }
        // Recycling comes last, after both ids have been read. The TypedArray must not be used
        // after this call.
        mTypedArray.recycle();
    }

}
