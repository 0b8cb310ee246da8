/*
 * Wraps the view held by ExpandRlEncapsulation so its width, X/Y translation and alpha can be read
 * and written as getter/setter pairs.
 */
package com.velberia.bean;

import android.view.View;
import android.view.ViewGroup;

public class ExpandTranslationRlEncapsulation extends ExpandRlEncapsulation {

	public ExpandTranslationRlEncapsulation(View view) {
		super(view);
	}

	/**
	 * Reads the requested layout width, not the measured one, so it may be a MATCH_PARENT or
	 * WRAP_CONTENT constant.
	 */
	public int getWidth() {
		return view.getLayoutParams().width;
	}

	public void setWidth(int width) {
		// Width changes go through the layout params and need requestLayout to take effect.
		// Translation and alpha are applied by the view directly.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		view.requestLayout();
	}

	public void setTranslationX(float translation) {
		view.setTranslationX(translation);
	}

	public float getTranslationX() {
		return view.getTranslationX();
	}

	public void setTranslationY(float translation) {
		view.setTranslationY(translation);
	}

	public float getTranslationY() {
		return view.getTranslationY();
	}

	public void setAlpha(float alpha) {
		view.setAlpha(alpha);
	}

	public float getAlpha() {
		return view.getAlpha();
	}
}
