/*
 * Tints the text view's existing background drawable with a default or pressed color filter and
 * swaps the text color on press, all inside drawableStateChanged. The color resources come from
 * ThemeTool indices 3, 14 and 15, where -1 or 0 means unset. The unpressed text color is captured
 * once in the constructor.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velberia.R;

public class PressableRoundTextView extends TextView {
	private int mDefaultBackgroudColorRes = -1;
	private int mPressedBackgroudColorRes = -1;
	private int mPressedTextColorRes = -1;
	/**
	 * Layout text color taken at construction; it is restored every time the view leaves the
	 * pressed state.
	 */
	private int mDefaultTextColor;

	public PressableRoundTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PressableRoundTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ThemeTool);
		// indices 3, 14, 15: default background, pressed background, pressed text color
		mDefaultBackgroudColorRes = a.getResourceId(3, -1);
		mPressedBackgroudColorRes = a.getResourceId(14, -1);
		mPressedTextColorRes = a.getResourceId(15, -1);
		a.recycle();

		mDefaultTextColor = getTextColors().getDefaultColor();
	}

	public PressableRoundTextView(Context context) {
		this(context, null);
	}

	/**
	 * Takes effect at the next drawable state change; nothing is redrawn here.
	 */
	public void setDefaultBackgroudColorRes(int mDefaultBackgroudColorRes) {
		this.mDefaultBackgroudColorRes = mDefaultBackgroudColorRes;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		if (!isPressed()) {
			if (mDefaultBackgroudColorRes > 0) {
				// mutate keeps the filter from spreading to other views that share the same
				// background resource. A background must be present, because getBackground()
				// returning null would throw here.
				Drawable newbackground = getBackground().mutate();
				newbackground.setColorFilter(getResources().getColor(mDefaultBackgroudColorRes),
						PorterDuff.Mode.SRC_ATOP);
				// setBackground exists only from Jelly Bean on; on older versions the mutated
				// drawable is filtered but not reassigned.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(newbackground);
				}
			} else {
				// With no default color the background is replaced by transparent instead of being
				// tinted.
				setBackgroundColor(getResources()
						.getColor(R.color.transparent));
			}
			setTextColor(mDefaultTextColor);
		} else {
			if (mPressedBackgroudColorRes > 0) {
				Drawable newbackground = getBackground().mutate();
				newbackground.setColorFilter(getResources().getColor(mPressedBackgroudColorRes),
						PorterDuff.Mode.SRC_ATOP);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					setBackground(newbackground);
				}
			}

			if (mPressedTextColorRes > 0) {
				setTextColor(getResources().getColor(mPressedTextColorRes));
			}
		}
	}
}
