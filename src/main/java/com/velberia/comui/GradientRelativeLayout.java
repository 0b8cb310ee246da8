/*
 * Fills a RelativeLayout with a left-to-right gradient between the theme's start and end gradient
 * colors. It is drawn on every pass before the layout's own drawing, so it sits beneath the
 * background and children.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;
import com.velberia.util.ThemeUtil;

public class GradientRelativeLayout extends RelativeLayout {

	private Paint mPaint;

	public GradientRelativeLayout(Context context) {
		super(context);
		init();
	}

	public GradientRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Without this a ViewGroup may skip draw entirely, and the gradient would never appear.
		setWillNotDraw(false);
	}

	@Override
	public void draw(Canvas canvas) {
		mPaint = new Paint();
		mPaint.setShader(new LinearGradient(0, 0,
                getWidth(), 0,
				ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_start),
				ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_end),
				Shader.TileMode.CLAMP));
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mPaint);

		super.draw(canvas);
	}

}
