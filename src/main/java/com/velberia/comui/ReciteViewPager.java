/*
 * ViewPager whose touch input can be switched off through two public flags checked in
 * dispatchTouchEvent. mStopScroll drops every event; mStopOnlyScroll drops only move events, so
 * down and up still pass.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ReciteViewPager extends ViewPager{
	public ReciteViewPager(Context context) {
		super(context);
	}

	public ReciteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean mStopScroll = false;

	public boolean mStopOnlyScroll = false;



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// mStopScroll wins when both flags are set.
		if(mStopScroll){
			return false;
		} else if (mStopOnlyScroll) {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				return false;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
