/*
 * Wraps a horizontal discrete scroll view in the pull-to-refresh base. createRefreshableView
 * supplies the inner view from a layout, and the two readiness checks decide from the current item
 * index whether a pull may start at the first item or the last.
 */
package com.handmark.pulltorefresh.extras.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velberia.R;

public class PullToRefreshDiscreteScrollView extends PullToRefreshBase<com.yarolegovich.discretescrollview.DiscreteScrollView> {

	public PullToRefreshDiscreteScrollView(Context context) {
		super(context);
	}

	public PullToRefreshDiscreteScrollView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		// Horizontal pulls match the sideways paging of the inner view.
		return Orientation.HORIZONTAL;
	}

	@Override
	protected com.yarolegovich.discretescrollview.DiscreteScrollView createRefreshableView(
			Context context, AttributeSet attrs) {
		// Inflated with no parent, so the layout params on the XML root are not applied here; that
		// root must be a DiscreteScrollView or the cast fails.
		return (com.yarolegovich.discretescrollview.DiscreteScrollView) LayoutInflater.from(context).inflate(R.layout.discrete_scroll_view_layout, null);
	}

	@Override
	protected boolean isReadyForPullStart() {
		int position = getRefreshableView().getCurrentItem();
		// A pull from the start is allowed only on the first item, index 0.
		if(position == 0) {
			return true;
		}
		return false;
	}

	/** When set, pulling from the end is disabled. */
	public boolean isEnd = false;
	@Override
	protected boolean isReadyForPullEnd() {
		
		// Checked first, so once isEnd is set the adapter is not read at all.
		if(isEnd) {
			return false;
		}
		
		com.yarolegovich.discretescrollview.DiscreteScrollView viewPager = getRefreshableView();
		int position = viewPager.getCurrentItem();
		// Ready only on the last item; for example, with 5 items only position 4 qualifies.
		if(position == viewPager.getAdapter().getItemCount()-1) {
			return true;
		}
		return false;
	}
}
