/*
 * Fills a button's shape background with a colour resource. The resource comes from the ThemeTool
 * styleable at construction or from setColorRes later, and both paths end in refreshBackground.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.velberia.R;

public class StylableButtonVoice extends Button {
	private int mBgColorRes = -1;

	public StylableButtonVoice(Context context) {
		this(context, null);
	}

	public StylableButtonVoice(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
		// -1 marks "no colour", and refreshBackground applies only ids above zero.
		mBgColorRes = array.getResourceId(19, -1);

		array.recycle();
		refreshBackground();
	}

	public void setColorRes(int colorRes) {
		// Repainting is skipped when the id is unchanged.
		if (colorRes != mBgColorRes) {
			mBgColorRes = colorRes;
			refreshBackground();
		}
	}

	private void refreshBackground() {
		Drawable drawable = getBackground();
		if (drawable == null) {
			return;
		} else if (drawable instanceof GradientDrawable) {
			GradientDrawable gradientDrawable = (GradientDrawable) drawable;
			if (mBgColorRes > 0) {
				gradientDrawable.setColor(getResources().getColor(mBgColorRes));
			}
		}
	}

}
