/*
 * Records the left, top and right system-window insets and consumes them so this layout does not
 * pad for them; getInsets exposes the recorded values.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomInsetsTransparentLinearLayout extends LinearLayout {

	private int[] mInsets = new int[4];

	public CustomInsetsTransparentLinearLayout(Context context) {
		super(context);
	}

	public CustomInsetsTransparentLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final int[] getInsets() {
		return mInsets;
	}

	@Override
	protected final boolean fitSystemWindows(Rect insets) {
		// Only on API 19 and later. The bottom inset is neither recorded nor zeroed, so super
		// still applies it and mInsets[3] stays 0.
		if (Build.VERSION.SDK_INT >= 19) {
			mInsets[0] = insets.left;
			mInsets[1] = insets.top;
			mInsets[2] = insets.right;
			insets.left = insets.top = insets.right = 0;
		}
		return super.fitSystemWindows(insets);
	}

}
