/*
 * Horizontal scroller that, when the finger lifts, snaps its content fully to the left end or the
 * right end and tells a ScrollEndListener when an end is reached. onTouchEvent tracks whether the
 * finger is down, and onScrollChanged sets mHasScroll once the position moves during that touch.
 * On lift, a drag snaps to the nearer end and a plain tap jumps to the opposite end.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class KHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Static, so a value set through any instance applies to every instance.
	 */
	private static int mMaxScrollX;
	private ScrollEndListener mScrollEndListener = null;
	private boolean mHasScroll = false;
	private boolean mOnTouch = false;

	public KHorizontalScrollView(Context context) {
		this(context, null);		
	}

	public KHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public void setMaxScrollX(int maxScrollX) {
		mMaxScrollX = maxScrollX;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		switch (arg0.getAction()) {
		case MotionEvent.ACTION_DOWN :
			mOnTouch = true;
			break;
			
		case MotionEvent.ACTION_UP :
			// Example with max 200: a drag released at 80 snaps left, and one released at 120
			// snaps right.
			if (mHasScroll) { 
				if (getScrollX() == 0) { // 终点完全到起点
					if (mScrollEndListener != null) {
						mScrollEndListener.onScrollEnd(true);
					}
				} else if (getScrollX() == mMaxScrollX) { // 起点完全到终点
					if (mScrollEndListener != null) {
						mScrollEndListener.onScrollEnd(false);
					}
				} else if (getScrollX() <= mMaxScrollX / 2) { // 多余一半隐藏中，没有抛出滑动事件，说明是向左移动，调用向左移动动画
					fullScroll(HorizontalScrollView.FOCUS_LEFT);
				} else { // 小于等于一半隐藏中，没有抛出滑动事件，说明是向右移动，调用向有移动动画
					fullScroll(HorizontalScrollView.FOCUS_RIGHT);
				}
			} else {
				// A tap with no movement moves to the opposite end.
				if (getScrollX() == 0) { // 起点，向右移动
					fullScroll(HorizontalScrollView.FOCUS_RIGHT);
				} else { // 终点，向左移动
					fullScroll(HorizontalScrollView.FOCUS_LEFT);
				}
			}
			mHasScroll = false;
			mOnTouch = false;
			// The up event is consumed, so the superclass never sees it and no fling starts.
			return true;
		}
		return super.onTouchEvent(arg0);
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		// Only position changes while the finger is down count as a drag.
		if (mOnTouch && (x != oldX)) {
			mHasScroll = true;
		}
		// With no finger down, the movement comes from a snap animation, so reaching an end is
		// reported here.
		if (!mOnTouch) {
			if (mScrollEndListener != null) {
				if (getScrollX() == 0) {
					mScrollEndListener.onScrollEnd(true);
				} else if (getScrollX() == mMaxScrollX) {
					mScrollEndListener.onScrollEnd(false);
				} 
			}
		}

		// The colour callback fires at either end whether or not a finger is down.
		if (mScrollEndListener != null) {
			if (getScrollX() == 0) {
				mScrollEndListener.onScrollEndChangeColor(true);
			} else if (getScrollX() == mMaxScrollX) {
				mScrollEndListener.onScrollEndChangeColor(false);
			}
		}
	}
	
	public void setOnScrollEndListener(ScrollEndListener scrollEndListener) {
		this.mScrollEndListener = scrollEndListener;
	}

	@Override
	public boolean fullScroll(int direction) {		
		return super.fullScroll(direction);
	}
	
	public interface ScrollEndListener {
		public void onScrollEnd(boolean toLeft);

		public void onScrollEndChangeColor(boolean toLeft);
	}

}
