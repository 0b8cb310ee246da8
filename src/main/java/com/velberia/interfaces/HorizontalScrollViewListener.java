/*
 * Callback for scroll changes of a HorizontalScrollView, carrying new and old offsets.
 */
package com.velberia.interfaces;

import android.widget.HorizontalScrollView;

public interface HorizontalScrollViewListener {
	void onScrollChanged(HorizontalScrollView scrollView,
                         int X, int Y, int oldX, int oldY);
}
