/*
 * Replaces a range of text with a fixed string drawn over a filled theme-colored rectangle.
 * getSize measures the replaced range with the line's paint and adds 5 px on each side, storing
 * the width that draw reuses for the rectangle and to center the text, so getSize has to run
 * before draw. The rectangle spans the paint's ascent to descent around the baseline.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.Log;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class RecSpan extends ReplacementSpan {

	private static final String TAG = RecSpan.class.getSimpleName();
	private Context mContext;
	/**背景矩形画笔*/
	private Paint mBgPaint;
	/**文字*/
	private String mText;
	/**字号大小*/
	private float mTextSize;
	private int mTextColor;
	/**边距，默认5px*/
	private static final int DEFAULT_PADDING = 5;
	private int mPadding = DEFAULT_PADDING;
	/**bg的宽*/
	private int mRecBgWidth;
	
	public RecSpan(Context context, String text, float textSize, int textColor) {
		super();
		mContext = context;
		mText = text;
		mTextSize = textSize;
		mTextColor = textColor;
		initPaint();
	}

	private void initPaint() {
		mBgPaint = new Paint();
		mBgPaint.setStyle(Paint.Style.FILL);
		mBgPaint.setAntiAlias(true);
		mBgPaint.setColor(Color.YELLOW);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		// Measures the original characters start..end, not mText, at the paint's current size;
		// e.g. 40 px of text gives 50. fm is left untouched, so the line keeps its height.
		mRecBgWidth = (int)paint.measureText(text, start, end) +  mPadding*2;
		return mRecBgWidth;
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		// The background is drawn first so the text sits on top; it uses the paint's metrics
		// before the text size below is applied.
		drawSpanRecBg(canvas, x, y, paint);
		paint.setColor(mTextColor);
		paint.setTextSize(mTextSize);
		paint.setAntiAlias(true);
		// Center alignment makes x plus half the width the midpoint of mText, centering it in the
		// rectangle.
		paint.setTextAlign(Paint.Align.CENTER);
		Log.i(TAG, "x: " + String.valueOf(x) + " top: " + String.valueOf(top) + " y: " + String.valueOf(y) + " bottom: " +bottom);
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		Log.i(TAG, "fontMetrics.ascent: " + String.valueOf(fontMetrics.ascent) + "  fontMetrics.descent: " + String.valueOf(fontMetrics.descent));
        float textY = top + (fontMetrics.descent - fontMetrics.ascent) / 2f + (Math.abs(fontMetrics.ascent) - Math.abs(fontMetrics.descent)) / 2;
        Log.i(TAG, "textBaselineY = " + String.valueOf(textY));
		canvas.drawText(mText, x+mRecBgWidth/2, y, paint);
	}
	
	/**
	 * 画rec的bg
	 */
	private void drawSpanRecBg(Canvas canvas, float x, int y, Paint paint) {
		paint.setColor(ThemeUtil.getThemeColor(mContext, R.color.color_15));
		paint.setAntiAlias(true);
		Paint.FontMetrics fm = paint.getFontMetrics();  
		//底部y坐标 对应bottom
		float bottom = y + fm.descent;  
		canvas.drawRect(new RectF(x, y + fm.ascent, x+mRecBgWidth, bottom), paint);
	}
	
}
