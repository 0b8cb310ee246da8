package com.eltanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording screen's wave strip: a level line across the middle of the view.
 */
public class WaveView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xff33b5e5);
		// 2 dp in pixels: 6 px at density 3.
		paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Vertical middle of the view.
		float y = getHeight() / 2f;
		canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
	}
}
