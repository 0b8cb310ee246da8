/*
 * A ScrollView that passes each touch event on to the listener set through setView, then lets
 * ScrollView do its normal scrolling. If both listeners are set, the LearnTraditionalPage is used
 * and the activity is skipped.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.velberia.V6LeanrWordActivity;
import com.velberia.page.LearnTraditionalPage;
import com.velberia.util.Log;

public class KScrollView extends ScrollView{
	
	/**
	 * Set through setView. While it is non-null, onTouchEvent sends events here and ignores
	 * activity.
	 */
	LearnTraditionalPage page = null;
	V6LeanrWordActivity activity = null;
	public KScrollView(Context context, AttributeSet attrs,View view) {
		super(context, attrs);
	}

	public KScrollView( Context context ) {
		super(context);
	}
	
	public KScrollView( Context context, AttributeSet attrs ) {
		// Passes defStyle 0, so inflation from XML ends in the constructor that takes an int.
		this(context, attrs, 0);
	}
	
	public KScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setView(LearnTraditionalPage view){
		page = view;
	}
	/**
	 * Keeps its own field. A page set through the other overload still takes priority.
	 */
	public void setView(V6LeanrWordActivity view){
		activity = view;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d("aaaaaaaaaaaaaaaaaa\t","touch");
		if (page != null) {
			page.onTouch(page, event);
		}
		else if (activity != null) {
			activity.onTouch(page, event);
			
		}
		// The super call keeps normal scrolling. Returning true whatever super returns claims the
		// gesture, so the move and up events after a down event keep coming to this view.
		super.onTouchEvent(event);
		return true;
	}

}
