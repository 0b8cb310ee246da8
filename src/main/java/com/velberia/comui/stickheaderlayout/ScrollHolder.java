/*
 * Declares the callbacks a scroll listener uses to pass on scroll events from list views,
 * RecyclerViews and ScrollViews; the list and scroll view callbacks also carry a page position.
 */
package com.velberia.comui.stickheaderlayout;

import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public interface ScrollHolder {
	void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);

	void onRecyclerViewScroll(RecyclerView rv, int dx, int dy, boolean scrollTouchSlop);
	
	void onScrollViewScroll(ScrollView sv, int x, int y, int oldx, int oldy, int pagePosition);
}
