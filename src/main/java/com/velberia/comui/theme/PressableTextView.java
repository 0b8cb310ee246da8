/*
 * Switches a text view between a default and a pressed background color and text color each time
 * its drawable state changes. Unlike PressableRoundTextView, it replaces the background with a
 * flat color instead of tinting it. The resources come from ThemeTool indices 3, 14 and 15, and -1
 * or 0 means unset.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velberia.R;

public class PressableTextView extends TextView {
	
	private int mDefaultBackgroudColorRes = -1;
	private int mPressedBackgroudColorRes = -1;
	private int mPressedTextColorRes = -1;
	private int mDefaultTextColor;

	public PressableTextView(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
	}

	public PressableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ThemeTool);
        // indices 3, 14, 15: default background, pressed background, pressed text color
        mDefaultBackgroudColorRes = a.getResourceId(3, -1);
        mPressedBackgroudColorRes = a.getResourceId(14, -1);
        mPressedTextColorRes = a.getResourceId(15, -1);
        a.recycle();
        
        // Snapshot of the layout text color; on release it overwrites any text color set from
        // outside since then.
        mDefaultTextColor = getTextColors().getDefaultColor();
    }

    public PressableTextView(Context context)
    {
        this(context, null);
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();

        if (!isPressed()) {
            if (mDefaultBackgroudColorRes > 0)
                setBackgroundColor(getResources().getColor(mDefaultBackgroudColorRes));
            else 
                setBackgroundColor(getResources().getColor(R.color.transparent));
            setTextColor(mDefaultTextColor);
        } else {
            // With no pressed background color, the unpressed background stays while pressed; the
            // same applies to the text color.
            if (mPressedBackgroudColorRes > 0)
                setBackgroundColor(getResources().getColor(mPressedBackgroudColorRes));
            if (mPressedTextColorRes > 0)
                setTextColor(getResources().getColor(mPressedTextColorRes));
        }
    }
}
