/*
 * Lets the pull-to-refresh base handle sideways pulls on a ViewPager. The base builds the pager
 * through createRefreshableView, then asks the two readiness checks whether a pull may begin, and
 * these compare the current page with the adapter's page count.
 */
package com.handmark.pulltorefresh.extras.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velberia.R;

/**
 * 简单封装一下，使viewpager也能有刷新头部
 *
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {
	public PullToRefreshViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.HORIZONTAL;
	}

	@Override
	protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
		// The attributes go to the pager as well; its fixed id lets ViewPager restore the current
		// page after state is saved.
		ViewPager viewPager = new ViewPager(context, attrs);
		viewPager.setId(R.id.dqg);
		return viewPager;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ViewPager mRefreshableContainer = getRefreshableView();
		PagerAdapter mPagerAdapter = mRefreshableContainer.getAdapter();
		// Without an adapter neither edge is ready; with one, only page 0 allows a pull from the
		// start.
		return (mPagerAdapter != null && mRefreshableContainer.getCurrentItem() == 0);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ViewPager mRefreshableContainer = getRefreshableView();
		PagerAdapter mPagerAdapter = mRefreshableContainer.getAdapter();
		// With 5 pages only item 4 is ready; an empty adapter gives -1, which no current item
		// matches.
		return (mPagerAdapter != null && mRefreshableContainer.getCurrentItem() == mPagerAdapter.getCount() - 1);
	}
}
