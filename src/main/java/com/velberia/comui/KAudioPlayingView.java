/*
 * Animates a row of vertical volume bars anchored to the bottom edge while playing. A Runnable
 * reposts itself every 60 ms; each tick refreshPosition() nudges the first four bar heights up or
 * down by a fixed step, and onDraw() scales each bar by its ratio times mHeight. playView() starts
 * the loop, and stopView() ends it and restores the starting heights. Sizes, count, color, corner
 * and direction come from the VolumeShow attributes, with resource or built-in fallbacks when
 * missing.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;

import java.util.ArrayList;

public class KAudioPlayingView  extends View{
    private static final String TAG = KAudioPlayingView.class.getSimpleName();

	private static final int VOLUME_MODE_TOP_TO_BOTTOM = 0;
	private static final int VOLUME_MODE_BOTTOM_TO_TOP = 1;
	
	/**
	 * Tick interval of the animation loop in milliseconds.
	 */
	private static long DELAY_TIME = 60l;

	/**
	 * Change applied to each animated bar's height ratio on every tick.
	 */
	private static final float DURATION_DATA = 0.05f;
	
	private float mHeight = 10.0f;
	private float mWidth = 6.0f;
	private float mCorner = 0;
	private float mSpace = 10.0f;
	private int mNumber = 4;
	private float mDefaultScale = 0.25f;
	private int mColor = Color.WHITE;
	private int mViewMode = VOLUME_MODE_TOP_TO_BOTTOM;
	/**
	 * Height ratios for the first four bars only; bars past index 3 use mDefaultScale.
	 */
	private ArrayList<Float> mPostionList = new ArrayList<Float>();
	private Paint mPaint = null;
	
	private boolean mPlayingState = false;
	
	/**
	 * Tick counter from 0 to 15; the first eight ticks move the bars one way and the next eight
	 * move them back.
	 */
	private int mCurrentState = 0;

	private boolean mFromList = false;
	
	Runnable runnable = new Runnable() {
		public void run() {
			//如果中途停止
			if (!mPlayingState) {
				return;
			}
			refreshPosition();
			postInvalidate(); // 重绘
			//如果在暂停状态调用了PlayView，则需要先将当前的Runable移除，否则会出现执行两个进程的bug
			KAudioPlayingView.this.removeCallbacks(this);
	        KAudioPlayingView.this.postDelayed(this, DELAY_TIME); // postDelayed 表示延时60毫秒，执行run函数
		}
	};

	public KAudioPlayingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolumeShow);
		// -1 marks a missing attribute; the checks after recycle() replace it with a dimension
		// resource or default.
		mHeight = typedArray.getDimensionPixelSize(R.styleable.VolumeShow_view_height, - 1);
		mWidth = typedArray.getDimensionPixelSize(R.styleable.VolumeShow_view_width, - 1);
		mSpace = typedArray.getDimensionPixelSize(R.styleable.VolumeShow_each_space, - 1);
		mNumber = typedArray.getInt(R.styleable.VolumeShow_line_number, - 1);
		int colorId = typedArray.getResourceId(R.styleable.VolumeShow_view_color, -1);
		if (colorId != -1) {
			mColor = context.getResources().getColor(colorId);
		}
		mDefaultScale = typedArray.getFloat(R.styleable.VolumeShow_default_scale, - 1);
		mCorner = typedArray.getDimensionPixelSize(R.styleable.VolumeShow_round, 0);
		// The attribute defaults to true, which selects bottom-to-top (bars laid out from the left
		// edge).
		mViewMode = typedArray.getBoolean(R.styleable.VolumeShow_view_mode, true) ? VOLUME_MODE_BOTTOM_TO_TOP : VOLUME_MODE_TOP_TO_BOTTOM;
		mFromList = typedArray.getBoolean(R.styleable.VolumeShow_from_list, false);
		typedArray.recycle();

		if (mHeight == -1) {
			mHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.volume_change_view_height);
		}
		if (mWidth == -1) {
			mWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.volume_change_view_width);
		}
		if (mSpace == -1) {
			mSpace = getContext().getResources().getDimensionPixelOffset(R.dimen.volume_change_view_space);
		}
		if (mNumber == -1) {
			mNumber = 15;
		}
		if (mDefaultScale == -1) {
			mDefaultScale = 0.25f;
		}
		mPaint = new Paint();
		resetPosition();

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int widthSize = getWidth();
		int heightSize = getHeight();
		int startPoint = 0;
		mPaint.setAntiAlias(true); // 防止边缘的锯齿
		mPaint.setColor(mColor);
		// Centres the group: with width 100, bar width 6, space 10 and 4 bars, the group is
		// 4*16-10 = 54 wide, so startPoint = 23.
		startPoint = (int)(((widthSize-(mWidth + mSpace) * mNumber + mSpace) / 2.0f));
		for (int startIndex = 0; startIndex < mNumber; ++startIndex) {
			float ratio = 0.0f;
			float baseLineHeight = 0.0f;
			//最前面的跳动较大
			if (mPostionList.size() > startIndex) {
				ratio = mPostionList.get(startIndex);
				baseLineHeight = mHeight;
			} else { 
				//默认刚开始跳动不大
				ratio = mDefaultScale;
				baseLineHeight = mHeight;
			}
			float realScaleHeight = ratio * baseLineHeight;
			// Both modes grow bars upward from the bottom; top-to-bottom mirrors the layout so bar
			// 0 sits at the right edge.
			if (mViewMode == VOLUME_MODE_BOTTOM_TO_TOP) {
				RectF rect = new RectF(startPoint + startIndex * (mWidth + mSpace), heightSize - realScaleHeight, startPoint + mWidth + startIndex * (mWidth + mSpace), heightSize);
				canvas.drawRoundRect(rect, mCorner, mCorner, mPaint);
			} else if (mViewMode == VOLUME_MODE_TOP_TO_BOTTOM) {
				RectF rect = new RectF(widthSize - mWidth  - startPoint - startIndex * (mWidth + mSpace), heightSize - realScaleHeight, widthSize -  startPoint - startIndex * (mWidth + mSpace), heightSize);
				canvas.drawRoundRect(rect, mCorner, mCorner, mPaint);
			}
		}
	}
	
	//外部调用开始播放
	public void playView() {
		mPlayingState = true;
		try {
			// Removing first keeps repeated playView() calls from starting parallel loops.
			KAudioPlayingView.this.removeCallbacks(runnable);
			post(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//外部调用停止播放
	public void stopView() {
		mPlayingState = false;
		KAudioPlayingView.this.removeCallbacks(runnable);
		resetCurrentView();
	}
	//外部调用重置背景
	public void resetCurrentView() {
		resetPosition();
		postInvalidate(); // 重绘
	}
	
	private void refreshPosition(){
		switch (mCurrentState) {
			case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: 
				// Each add reads one of the four original values, still at indices 0..3 because
				// adds append; the four removes then drop the old values, leaving the new four.
				// Bars 0 and 2 grow while bars 1 and 3 shrink.
				mPostionList.add(mPostionList.get(0) + DURATION_DATA);
				mPostionList.add(mPostionList.get(1) - DURATION_DATA);
				mPostionList.add(mPostionList.get(2) + DURATION_DATA);
				mPostionList.add(mPostionList.get(3) - DURATION_DATA);
				mPostionList.remove(0);
				mPostionList.remove(0);
				mPostionList.remove(0);
				mPostionList.remove(0);
				break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15: 
				// Reverse direction: after eight ticks the first bar goes 0.45 to 0.85 and back
				// here to 0.45, so the pattern repeats every 16 ticks.
				mPostionList.add(mPostionList.get(0) - DURATION_DATA);
				mPostionList.add(mPostionList.get(1) + DURATION_DATA);
				mPostionList.add(mPostionList.get(2) - DURATION_DATA);
				mPostionList.add(mPostionList.get(3) + DURATION_DATA);
				mPostionList.remove(0);
				mPostionList.remove(0);
				mPostionList.remove(0);
				mPostionList.remove(0);
				break;
		}
		mCurrentState++;
		if (mCurrentState >= 16) {
			mCurrentState = 0;
		}
		postInvalidate();
	}
	
	/**
	 * Starting ratios for the four animated bars; the tick counter restarts with them so the cycle
	 * begins in phase.
	 */
	private void resetPosition() {
		mPostionList.clear();
		mPostionList.add(0.45f);
		mPostionList.add(0.85f);
		mPostionList.add(0.5f);
		mPostionList.add(0.75f);
		mCurrentState = 0;
	}
	
	public void setViewColor(int color) {
		mColor = color;
		postInvalidate();
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Both branches reset the bars to their starting heights when the view leaves the window.
		if (mFromList) {
			resetCurrentView();
		} else {
			resetCurrentView();
		}
	}
}
