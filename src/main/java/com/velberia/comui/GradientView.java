/*
 * Draws a left-to-right gradient over a plain View once both end values have been supplied. Each
 * setter marks its value as set and requests a redraw.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GradientView extends View {

	Paint mPaint;
	int startColorRes = -1;
	int endColorRes = -1;
	boolean startColorSet;
	boolean endColorSet;

	public GradientView(Context context) {
		super(context);
		init(context, null);
	}

	public GradientView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public void setStartColorRes(int res) {
		startColorRes = res;
		startColorSet = true;
		invalidate();
	}

	public void setEndColorRes(int res) {
		endColorRes = res;
		endColorSet = true;
		invalidate();
	}

	private void init(Context context, AttributeSet attrs) {
		setWillNotDraw(false);
	}

	@Override
	public void draw(Canvas canvas) {
		// The view's own drawing happens first, so the gradient lands on top of its background.
		super.draw(canvas);
		// Nothing is drawn until both values are set.
		if (!startColorSet || !endColorSet) {
			return;
		}
		mPaint = new Paint();
		// The stored values go straight into the gradient as color ints, with no resource lookup.
		int start = startColorRes;
		int end = endColorRes;
		mPaint.setShader(new LinearGradient(0, 0,
                getWidth(), 0,
				start, end,
				Shader.TileMode.CLAMP));
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), mPaint);
	}
}
