/*
 * Fills the bounds with a top-to-bottom gradient before the LinearLayout draws. Colors come from
 * the startColor and endColor ids read in init, falling back to color_11 for both ends when either
 * id is missing. Unlike the horizontal variants, it keeps one Paint built in init and only swaps
 * its shader on each draw.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class GradientVerticalLinearLayout extends LinearLayout {

	Paint mPaint;

	private void init(Context context, AttributeSet attrs) {
		setWillNotDraw(false);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.GradientLayout);

			startColorRes = a.getResourceId(R.styleable.GradientLayout_startColor,
					-1);
			endColorRes = a.getResourceId(R.styleable.GradientLayout_endColor, -1);
		}
		mPaint = new Paint();
		// This alpha stays on the shared Paint across every draw, since draw only replaces the
		// shader.
		mPaint.setAlpha(20);
	}

	public GradientVerticalLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs);
	}

	public GradientVerticalLinearLayout(Context context) {
		// The one- and two-argument constructors funnel into the three-argument one, so init runs
		// once per instance.
		this(context, null);
	}

	public GradientVerticalLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void draw(Canvas canvas) {
		int startColor ;
		int endColor ;
		if ((startColorRes != -1 && endColorRes != -1)){
			// startColor, endColor color / color_11
			startColor = getResources().getColor(startColorRes);
			endColor = getResources().getColor(endColorRes);
		}else {
			startColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
			endColor = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
		}
		// Gradient axis keeps x at 0 and runs y from 0 to the height, giving a vertical blend.
		mPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), startColor,
				endColor, Shader.TileMode.CLAMP));
		Rect rect = new Rect(0, 0, getWidth(), getHeight());
		canvas.drawRect(rect, mPaint);
		super.draw(canvas);
	}

	/**
	 * Field initializers run after super and before init in the constructor body, so their
	 * placement here does not reset the values read from attrs.
	 */
	int startColorRes = -1;
	int endColorRes = -1;

}
