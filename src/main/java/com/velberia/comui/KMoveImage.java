/*
 * Draws a page indicator of mCutNumber rounded bars, where the bar at mPosition is wider and uses
 * the select colour. Sizes, spacing and radius come from dimension resources in the constructor
 * and can be overridden by setters. onDraw centres the whole row horizontally and draws nothing
 * when the view is too narrow for it.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.utils.ColorAlphaUtil;

public class KMoveImage extends View{

	private int mBitmapSpace = 80;
	
	private float mStart = 0;
	private int mPosition = 0;
	private int mCutNumber = 5;
	private int mRadius = 12;
	private int mNormalColor = 0;
	private int mSelectColor = 0;
	private int mStrokeWidth = 0;
	
	private int mSelectWidth = 0;
	private int mNoSelectWidth = 0;
	
	private RectF rectF = new RectF();
	private Paint mPaint = new Paint();
	
	public KMoveImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBitmapSpace = getContext().getResources().getDimensionPixelOffset(R.dimen.course_banner_indicator_space);
		mSelectWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.bitmap_selected_width);
		mNoSelectWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.bitmap_no_selected_width);
		mRadius = getContext().getResources().getDimensionPixelOffset(R.dimen.course_banner_indicator_radius);
		
		// The normal colour is color_11 passed through ColorAlphaUtil with an alpha argument of
		// 25.
		mNormalColor = ColorAlphaUtil.getAlphaColor(context,R.color.color_11,25);
		mSelectColor =  context.getResources().getColor(R.color.color_11);
   	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float width = getWidth();
		mPaint.setAntiAlias(true);
		
		// The row needs one selected width, plus n - 1 normal widths, plus n - 1 gaps.
		if (width < mSelectWidth + mNoSelectWidth * (mCutNumber - 1) + (mCutNumber - 1) * mBitmapSpace) {
			return;
		}
		
		// Half of the spare width, which centres the row.
		int offset = (int) (width - (mSelectWidth + mNoSelectWidth * (mCutNumber - 1) + (mCutNumber - 1) * mBitmapSpace)) / 2;
		
		if (mStrokeWidth > 0) {
			mPaint.setStrokeWidth(mStrokeWidth);
			// Once a stroke width is set, the paint stays in outline style for every later draw.
			mPaint.setStyle(Paint.Style.STROKE);
		}
		
		for (int i = 0; i < mCutNumber;i++){
			if (i == mPosition) {
				mPaint.setColor(mSelectColor);
				// Example: gap 10, normal 8, selected 20, three bars, position 1, width 100. The
				// row is 56 wide and offset is 22, so the bars span 22-30, 40-60 and 70-78.
				rectF.left = i * (mBitmapSpace + mNoSelectWidth) + offset;
				rectF.top = 0;
				rectF.right = rectF.left + mSelectWidth;
				rectF.bottom = mRadius*2; 
			}else {
				mPaint.setColor(mNormalColor);
				if (i < mPosition) {
					rectF.left = i * (mBitmapSpace + mNoSelectWidth) + offset;
					rectF.top = 0;
					rectF.right = rectF.left + mNoSelectWidth;
					rectF.bottom = mRadius*2; 
				}else {
					// Bars after the selected one shift right by the extra width of the selected
					// bar.
					rectF.left = (i-1) * (mBitmapSpace + mNoSelectWidth) + offset +mBitmapSpace + mSelectWidth;
					rectF.top = 0;
					rectF.right = rectF.left + mNoSelectWidth;
					rectF.bottom = mRadius*2; 
				}
			}
		// The height is twice the radius, and the corner radius equals the radius, so each bar has
		// fully rounded ends.
		canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);
		}
	}
	
	public void setNormalColor(int color) {
		// Takes a colour resource id, not a colour value, and does not redraw the view.
		mNormalColor = getContext().getResources().getColor(color);
	}
	
	public void setSelectColor(int color) {
		mSelectColor = getContext().getResources().getColor(color);
	}

	public void setStrokeWidth(int width) {
		mStrokeWidth = width;
	}
	
	public void setCircleRadius(int r) {
		mRadius = r;
	}
	
	public void setBitmapSpace(int space) {
		mBitmapSpace = space;
	}
	
	public void updateView(int position, float start) {
		mStart = start;
		mPosition = position;
		postInvalidate();
	}
	
	/**
	 * Also makes the view visible and schedules a redraw.
	 */
	public void setCutNumber(int number) {
		mCutNumber = number;
		setVisibility(View.VISIBLE);
		postInvalidate();
	}
}
