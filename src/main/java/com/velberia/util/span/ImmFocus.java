/*
 * Hides the soft keyboard for a view and remembers that view so restore can focus it and show the
 * keyboard again; the static show method does each hide or show through InputMethodManager.
 */
package com.velberia.util.span;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class ImmFocus{
	protected View mLastFocus;

	public void save(View view) {
		mLastFocus = view;
		if(mLastFocus != null) {
			// The hide is attempted for any view, but the view is kept only if hiding succeeded
			// and it is a TextView.
			if(!show(false, mLastFocus) || !(mLastFocus instanceof TextView)) {
				mLastFocus = null;
			}
		}
	}

	public void restore() {
		if(mLastFocus != null) {
			show(true, mLastFocus);
			// Cleared after one use, so a second restore does nothing.
			mLastFocus = null;
		}
	}

	public void setFocus(View view) {
		// Sets the remembered view directly, without hiding the keyboard or the TextView check.
		mLastFocus = view;
	}

	public static boolean show(boolean show, View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(show) {
			view.requestFocus();
			return imm.showSoftInput(view, 0);
		}
		else {
			return imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
