/*
 * Shows a pressed background color while the layout is pressed and a transparent one otherwise,
 * switching in drawableStateChanged; the pressed color resource comes from ThemeTool attribute
 * index 14.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;

public class PressableLinearLayout extends LinearLayout {
	/**
	 * -1 means unset; only ids above zero are applied.
	 */
	private int mPressedBackgroudColorRes = -1;

	public PressableLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PressableLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ThemeTool);
		// index 14: pressed background color
		mPressedBackgroudColorRes = a.getResourceId(14, -1);
		a.recycle();
	}

	public PressableLinearLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// Whenever the view is not pressed the background is replaced with transparent, which
		// overrides any background set in the layout.
		if (!isPressed()) {
			setBackgroundColor(getResources().getColor(R.color.transparent));
		} else if (mPressedBackgroudColorRes > 0) {
			setBackgroundColor(getResources().getColor(mPressedBackgroudColorRes));
		}
	}
}
