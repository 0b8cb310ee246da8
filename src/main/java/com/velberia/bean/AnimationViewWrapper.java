/*
 * Wraps a view so its height and width can be read and written as plain ints; each write goes into
 * the layout params and is followed by a layout request.
 */
package com.velberia.bean;

import android.view.View;

public class AnimationViewWrapper {
	protected View view;
	public static final int DURATION = 200;

	public AnimationViewWrapper(View view) {
		this.view = view;
	}

	/**
	 * Non-positive params such as MATCH_PARENT or WRAP_CONTENT fall back to the measured size.
	 */
	public int getHeight() {
		return (view.getLayoutParams().height <= 0 ? view.getHeight() : view
				.getLayoutParams().height);
	}

	public void setHeight(int height) {
		if (null != view) {
			view.getLayoutParams().height = height;
			view.requestLayout();
		}
	}

	public int getWidth() {
		return (view.getLayoutParams().width <= 0 ? view.getWidth() : view
				.getLayoutParams().width);
	}

	public void setWidth(int width) {
		if (null != view) {
			view.getLayoutParams().width = width;
			view.requestLayout();
		}
	}
}
