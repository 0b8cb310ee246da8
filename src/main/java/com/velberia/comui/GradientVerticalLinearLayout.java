/*
 * Fills a LinearLayout with a faint top-to-bottom gradient behind its children. Colors come from
 * two resource ids read from the GradientLayout styled attributes. When either id is missing, draw
 * falls back to the theme's start and end gradient colors. One Paint is created in init and
 * reused, and only its shader is replaced on each draw.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.util.ThemeUtil;

public class GradientVerticalLinearLayout extends LinearLayout {
	Paint mPaint;
	int startColorRes = -1;
	int endColorRes = -1;

	public GradientVerticalLinearLayout(@NonNull Context context) {
		// Both shorter constructors funnel into the three-argument one, so init runs once
		// whichever constructor is used.
		this(context, null);
	}

	public GradientVerticalLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GradientVerticalLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setWillNotDraw(false);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientLayout);
			startColorRes = a.getResourceId(3, -1);
			endColorRes = a.getResourceId(0, -1);
		}
		mPaint = new Paint();
		// This alpha of 20 out of 255, about 8 percent, stays on the reused paint and scales the
		// whole gradient.
		mPaint.setAlpha(20);
	}

	@Override
	public void draw(Canvas canvas) {
		int start;
		int end;
		if (startColorRes != -1 && endColorRes != -1) {
			start = getResources().getColor(startColorRes);
			end = getResources().getColor(endColorRes);
		} else {
			start = ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_start);
			end = ThemeUtil.getThemeColor(getContext(), R.attr.color_gradient_end);
		}

		mPaint.setShader(new LinearGradient(0, 0, 0, getHeight(),
                start,
                end,
				Shader.TileMode.CLAMP));
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mPaint);
		super.draw(canvas);
	}

}
