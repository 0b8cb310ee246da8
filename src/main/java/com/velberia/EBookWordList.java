/*
 * Shows a two-page word list: a ViewPager fed by the inner FragmentPagerAdapter, with a
 * SlidingTabLayout bound to it for the tab headers. onCreate picks the theme before
 * super.onCreate, builds the pager and tabs, then opens on page 1 if the launching intent asks for
 * it, otherwise on the page that onDestroy saved to preferences. The adapter creates each page
 * fragment on request and keeps a reference to the most recently created one per position for
 * getEBookItem.
 */
package com.velberia;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.samples.apps.iosched.ui.widget.SlidingTabLayout;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.fragment.EBookWordListFragment;
import com.velberia.fragment.EBookWordListFragmentAll;
import com.velberia.fragment.EBookWordListFragmentMy;
import com.velberia.interfaces.ITabFragment;
import com.velberia.util.Utils;

/**
 * 电子书单词表
 */
public class EBookWordList extends BaseActivity {
	private static final int CHILD_NUM = 2;//电子书单词表内部子页面个数
	private ViewPager mViewPager;
	protected SlidingTabLayout mSlidingTabLayout;
	private MyFragmentPagerAdapter mFragmentPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 切换主题
		if (Utils.getInteger(this, "eyeProtectTheme", 0) == 1) {
			// The theme has to be set before super.onCreate and setContentView so the inflated
			// views use it; the eye-protect flag value 1 forces the dark theme, and any other
			// value uses StartActivity.currentTheme.
			setTheme(R.style.DarkTheme);
		} else {
			setTheme(StartActivity.currentTheme);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ebook_wordlist);
		setTitle(R.string.word_table);
		// 对viewpager进行设置
		mViewPager = (ViewPager) findViewById(R.id.wordlist_viewpager);
		// A limit of 1 keeps one neighbouring page alive, so with two pages both stay loaded.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.removeAllViews();
		mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mFragmentPagerAdapter);
		
		mSlidingTabLayout = ((SlidingTabLayout)findViewById(R.id.sliding_tabs));
		mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, R.id.tab_title);
		mSlidingTabLayout.setSelectedIndicatorColors(ThemeUtil.getThemeColor(this, R.color.color_11));
		mSlidingTabLayout.setDistributeEvenly(true);
		// The tab strip builds its tabs from the pager's adapter, so the adapter is attached to
		// the pager before this call.
		mSlidingTabLayout.setViewPager(mViewPager);
		
		//跳转到我的还是其他
		int position = getIntent().getIntExtra("position", 0);
		// Only an intent value of 1 overrides the saved page; 0, a missing extra or any other
		// value falls back to the stored position, e.g. extra 0 with saved 1 opens page 1.
		if (position == 1) {
			mViewPager.setCurrentItem(position);
		} else {
			//获得记忆的子页面位置
			int lastChildPosition = Utils.getInteger(this, "ebook_wordlist_last_child_position", 0);
			mViewPager.setCurrentItem(lastChildPosition);
		}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mViewPager != null && mViewPager.getAdapter() != null)
			mViewPager.setCurrentItem(mViewPager.getCurrentItem());
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stored here and read back by the next onCreate, so the user returns to the last page
		// viewed.
		Utils.saveInteger(this, "ebook_wordlist_last_child_position", mViewPager.getCurrentItem());
	}

	@Override
	public boolean needApplicationTheme() {
		return false;
	}
	
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Set by getItem; stays null until the pager has asked for that position.
		 */
		private EBookWordListFragment mySearchFragment;
		private EBookWordListFragment allSearchFragment;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				mySearchFragment = new EBookWordListFragmentMy();
				return mySearchFragment;
			case 1:
				allSearchFragment = new EBookWordListFragmentAll();
				return allSearchFragment;
			default:
				return null;
			}
		}
		
		/**
		 * Returns null for positions outside 0–1 or before getItem has created that page.
		 */
		public EBookWordListFragment getEBookItem(int position) {
			switch (position) {
			case 0:
				return mySearchFragment;
			case 1:
				return allSearchFragment;
			default:
				return null;
			}
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// The title comes from a page built through getItem; a page that does not implement
			// ITabFragment gets an empty title.
			Fragment fragment = getItem(position);
			if (fragment != null && fragment instanceof ITabFragment) {
				ITabFragment tabFragment = (ITabFragment) fragment;
				return tabFragment.getTabTitle();
			}
			return "";
		}

		@Override
		public int getCount() {
			// getItem and getEBookItem handle exactly positions 0 and 1, so CHILD_NUM must match
			// those cases.
			return CHILD_NUM;
		}		
	}

}
