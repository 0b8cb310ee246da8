/*
 * A seek bar that, on every touch event, walks up its ancestors and asks each one not to intercept
 * touches, stopping at the first PullToRefreshViewPager it meets.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;

/**
 * 功能：拖动进度条
 */
public class TouchableSeekBar extends AppCompatSeekBar {
    public TouchableSeekBar(Context context) {
        super(context);
    }

    public TouchableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent p = getParent();
        // The loop ends at the first PullToRefreshViewPager, which is not asked, or at the top of
        // the hierarchy when there is none.
        while (p != null && !(p instanceof PullToRefreshViewPager)) {
        	p.requestDisallowInterceptTouchEvent(true);
        	p = p.getParent();
        }
        super.onTouchEvent(event);
        // It reports the event as consumed whatever super returns, so the rest of the gesture
        // keeps coming here.
        return true;
    }
}
