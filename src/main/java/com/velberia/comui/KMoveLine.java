/*
 * Draws a horizontal indicator bar in one of mCutNumber equal slots across the view, over an
 * optional background band along the bottom edge. Callers set the slot count, scales and colors,
 * then call updateView with a slot index and an offset. onDraw works out the bar's position from
 * these fields on every draw.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.R;

/**
 * 根据条件移动view 暂时提供两个方法，自身位移和对于另一个移动
 */
@Deprecated
public class KMoveLine extends View {
	private float mStart = 0;
	private float mPosition = 0;
	/**
	 * Number of equal slots the width is split into. It must not be zero, because onDraw divides
	 * by it.
	 */
	private float mCutNumber = 2;
	private float mHeightScale = 1f;
	private float mWidthScale = 1f;
	public boolean isRound = false;
	public boolean isShowBgLine = true;

	private Paint mPaint = new Paint();

	private int mColor = KApp.getApplication().getResources()
			.getColor(R.color.standard_text_color_gray_c);
	private int mBgColor = KApp.getApplication().getResources()
			.getColor(R.color.listenint_line_color);

	public KMoveLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float fCanvasWidth = getWidth();
		float fCanvasHeight = getHeight();
		mPaint.setAntiAlias(true);
		mPaint.setColor(mBgColor);
		if (isRound) {
			mPaint.setStrokeCap(Paint.Cap.ROUND); // 圆形笔尖
		}
		// The band covers the bottom mHeightScale fraction of the height: with height 10 and scale
		// 0.3 it runs from y=7 to y=10.
		if (isShowBgLine)
			canvas.drawRect(0, fCanvasHeight
					- fCanvasHeight
					* mHeightScale, fCanvasWidth, fCanvasHeight, mPaint);
		mPaint.setColor(mColor);
		// The stroke is as wide as the whole view height, so the line drawn at mid-height fills
		// the view from top to bottom.
		mPaint.setStrokeWidth(fCanvasHeight);
		if (mStart == 0) {
			// Centres a bar mWidthScale as wide as one slot inside slot mPosition. For width 400,
			// cut 2, scale 0.5 and position 1, the slot is 200 wide and the bar 100, so x = 200 +
			// (100 - 50) = 250 and the bar ends at 350.
			float fLineX = mPosition * fCanvasWidth / mCutNumber
					+ (fCanvasWidth / mCutNumber / 2 - fCanvasWidth
							/ mCutNumber * mWidthScale / 2);
			float fLineY = fCanvasHeight / 2;
			canvas.drawLine(fLineX, fLineY, fLineX + fCanvasWidth / mCutNumber
					* mWidthScale, fLineY, mPaint);
		} else {
			// mStart is added to the slot index as a fraction of a slot, so start 0.5 at position
			// 0 puts the bar halfway between slots 0 and 1.
			float fLineX = (mStart + mPosition) * fCanvasWidth / mCutNumber
					+ (fCanvasWidth / mCutNumber / 2 - fCanvasWidth
							/ mCutNumber * mWidthScale / 2);
			float fLineY = fCanvasHeight / 2;
			canvas.drawLine(fLineX, fLineY, fLineX + fCanvasWidth / mCutNumber
					* mWidthScale, fLineY, mPaint);
		}
	}

	/**
	 * 底层移动
	 */
	public void updateView(int position, float start) {
		mStart = start;
		mPosition = position;
		// postInvalidate lets callers move the bar from a thread other than the UI thread.
		postInvalidate();
	}

	public void setColor(int pColor) {
		mColor = pColor;
		invalidate();
	}

	public void setBgColor(int pBgColor) {
		// Unlike setColor, this setter and the ones below do not redraw. The new value shows on
		// the next draw.
		mBgColor = pBgColor;
	}

	public void setCutNumber(int pCutNumber) {
		mCutNumber = pCutNumber;
	}

	public void setHeightScale(float pHeightScale) {
		mHeightScale = pHeightScale;
	}

	public void setmWidthScale(float pmWidthScale) {
		mWidthScale = pmWidthScale;
	}
}
