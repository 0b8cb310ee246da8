/*
 * Draws a ring chart: each ExamRateBean in mExamRateBeans becomes a coloured sector, and the
 * sectors are laid clockwise one after another starting at the 9 o'clock position. A themed disk
 * is then painted over the centre so that only a ring stays visible. Callers pass the data through
 * setPercentage and may set the ring thickness through setCircleWidth; both schedule a redraw.
 * onDraw recomputes the centre and both radii from the current size on every pass.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.mainpagev10.bean.ExamRateBean;

import java.util.ArrayList;

//环形图
public class CircularStatisticsView extends View {

	private Paint mPaint;
	private Paint mTextPaint;
	private Path mPath;
	private float centerX; // 中心X轴
	private float centerY; // 中心Y轴
	private float mOuterRadius; // 外圆半径
	private float mInnerRadius; // 内圆半径
	private float mEndAngle = mStartAngle; // 扇形绘制后结束角度
	/**
	 * 0, or any value larger than the outer radius, selects the default ring, which is 2/5 of the
	 * outer radius thick (see onDraw).
	 */
	private float mCircleWidth = 0; // 环形宽度
	private float mTextSize = 23.5f; // 文字大小

	/**
	 * Read by onDraw on every pass. Each bean's mSweepAngle is in degrees and its color is an ARGB
	 * int; beans with a sweep of 0 are skipped.
	 */
	public ArrayList<ExamRateBean> mExamRateBeans = new ArrayList<ExamRateBean>();

	public CircularStatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CircularStatisticsView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// 画笔抗锯齿
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);

		mTextPaint = new Paint();
		mTextPaint.setStrokeWidth(2);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(mTextSize);

		// 新建一个Path作为绘制路径的纽带
		mPath = new Path();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Static, so all instances share one value. onDraw sets it to -180 and advances it by each
	 * sector's sweep, so during a draw it serves as the running cursor.
	 */
	private static float mStartAngle = 90; // 扇形开始角度（根据大小范围）

	@Override
	protected void onDraw(Canvas canvas) {
		// 画布drawColor默认为透明色
		// 画背景

		mStartAngle = -180;
		// 坐标中心
		centerX = getWidth() / 2.0f;
		centerY = getHeight() / 2.0f;
		float baseCenter = 0;
		// The radius is half the shorter side, so the ring fits inside the view; e.g. a 400x300
		// view gives centre (200,150) and outer radius 150.
		if (centerX < centerY) {
			baseCenter = centerX;
		} else {
			baseCenter = centerY;
		}

		mOuterRadius = baseCenter * 3 / 3; // 外圆环

		// With outer radius 150, the default gives inner radius 90, and setCircleWidth(40) gives
		// 110.
		if (mCircleWidth <= 0 || mCircleWidth > mOuterRadius) {
			mInnerRadius = mOuterRadius * 3 / 5;
		} else {
			mInnerRadius = mOuterRadius - mCircleWidth;
		}

		mPaint.setColor(Color.TRANSPARENT);
		mPath.addCircle(centerX, centerY, mOuterRadius, Path.Direction.CCW);
		// 闭合
		mPath.close();
		// 画出形状
		canvas.drawPath(mPath, mPaint);
		// Reset so that the next shape built on mPath does not carry this circle along.
		mPath.reset();

		if (mExamRateBeans != null && mExamRateBeans.size() > 0) {
			for (ExamRateBean bean : mExamRateBeans) {
				if (bean.mSweepAngle != 0) {
					getSectorClip(canvas, mStartAngle, mStartAngle
							+ bean.mSweepAngle, bean.color);
					// Moves the cursor so the next sector starts where this one ended; e.g. sweeps
					// of 90 and 180 cover -180..-90 and then -90..90.
					mStartAngle += bean.mSweepAngle;
				}
			}
		}

		// 画环形背景
		mPaint.setColor(ThemeUtil.getThemeColor(getContext(),
				R.color.color_10));
		// Drawn after the sectors so it covers their inner parts; in the reverse order the sectors
		// would hide this disk and show as full pie slices.
		mPath.addCircle(centerX, centerY, mInnerRadius, Path.Direction.CCW);
		// 闭合
		mPath.close();
		// 画出形状
		canvas.drawPath(mPath, mPaint);
		mPath.reset();
	}


	/**
	 * 扇形截取方法
	 * 
	 * @param canvas
	 * @param startAngle
	 *            开始角度
	 * @param endAngle
	 *            结束角度
	 * @param color
	 *            填充颜色
	 */
	private void getSectorClip(Canvas canvas, float startAngle,
			float endAngle, int color) {
		mPaint.setColor(color);
		Path clipPath = new Path(); // 一定要对应放到该方法内部，否则每次画出的Path相当于同一个对象
		clipPath.moveTo(centerX, centerY); // 此点为多边形的起点
		// Canvas angles start at the right and grow clockwise, because y grows downward; e.g. -90
		// degrees maps to (centerX, centerY - R), the top of the circle.
		clipPath.lineTo((float) (centerX + mOuterRadius
				* Math.cos(startAngle * Math.PI / 180)), (float) (centerY + mOuterRadius
				* Math.sin(startAngle * Math.PI / 180)));
		clipPath.lineTo((float) (centerX + mOuterRadius
				* Math.cos(endAngle * Math.PI / 180)), (float) (centerY + mOuterRadius
				* Math.sin(endAngle * Math.PI / 180)));
		clipPath.close(); // 使这些点构成封闭的多边形

		// 画扇形
		clipPath.addArc(new RectF(centerX - mOuterRadius, centerY
				- mOuterRadius, centerX + mOuterRadius, centerY + mOuterRadius),
				startAngle, endAngle - startAngle);

		// Filling this path paints the triangle and the circular segment between the arc and its
		// chord, which together form the sector for sweeps up to 180 degrees.
		canvas.drawPath(clipPath, mPaint);
	}

	public void setCircleWidth(int width) {
		this.mCircleWidth = width;
		// invalidate has to run on the UI thread, unlike setPercentage, which uses postInvalidate.
		invalidate();
	}

	public void setPercentage(ArrayList<ExamRateBean> rateBeans) {
		// 换圆环
		if (rateBeans != null && rateBeans.size() > 0) {
			// Null or empty input is ignored and the previous data stays on screen. Otherwise the
			// list is refilled from rateBeans, so later changes to the caller's list do not affect
			// the chart.
			mExamRateBeans.clear();
			mExamRateBeans.addAll(rateBeans);
			postInvalidate();
		} 
	}

}
