package com.velberia;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * 透明页面: the transparent page put up after the system accessibility settings were opened.
 * It shows nothing of its own and goes away on the first touch, or when the user comes back to
 * it from the settings.
 */
public class TranslucentActivity extends Activity {

	private boolean mPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPaused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs at first start, so only a resume after a pause closes the page, as on
		// the return from the settings.
		if (mPaused) {
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			finish();
		}
		// Every touch event is consumed.
		return true;
	}
}
