/*
 * A ViewPager whose paging by touch can be switched off with setScroEnable. Exceptions thrown by
 * the base class's touch handling are logged and swallowed instead of propagating.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TranslateViewPager extends ViewPager {

	 static String TAG = com.velberia.comui.TranslateViewPager.class.getSimpleName();

	/**
	 * Read on every touch event. When false, both touch handlers return false without reaching
	 * ViewPager, so swipes neither intercept child touches nor move pages.
	 */
	private boolean mScrollEnable = true;

	public TranslateViewPager(Context context) {
		super(context);
	}

	public TranslateViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mScrollEnable) {
            try {
                return super.onInterceptTouchEvent(event);
            }catch (Exception e){
                // A swallowed exception reports the event as not handled, the same as when
                // scrolling is disabled.
                Log.w(TAG, "Exception", e);
                return false;
            }
            
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScrollEnable) {
            try {
                return super.onTouchEvent(event);
            }catch (Exception e){
                Log.w(TAG, "Exception", e);
                return false;
            }
            
        }
        return false;
    }
    
    public void setScroEnable(boolean enable){
        mScrollEnable = enable;
    }
    
    /**
     * Detaches the adapter and all page-change listeners. Failures are only printed.
     */
    public void destroy() {
		try {
			setAdapter(null);
			clearOnPageChangeListeners();
			setOnPageChangeListener(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
