/*
 * Pages through the daily sentences for one word in a ViewPager, one date per page. The
 * comma-separated dates extra becomes dateList. At most three DailyContentView pages are inflated
 * up front, and one more is added on each page selection until there is a page per date.
 * DailyAdapter binds each page when it is instantiated, loading that page's date into its view
 * with the shared KMediaPlayer.
 */
package com.velberia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.media.KMediaPlayer;
import com.velberia.daily.loader.DailyInfoLoad;
import com.velberia.daily.view.DailyContentView;

import java.util.ArrayList;

public class DailyDictActivity extends BaseActivity {

	private ViewPager viewPager;
	private ArrayList<DailyContentView> listViews;
	private String word;
	private KMediaPlayer mPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_dict);

		listViews = new ArrayList<DailyContentView>();

		word = getIntent().getStringExtra("word");
		setTitle(getString(R.string.xiaobai_daily_stat, word));
		setTitleName("每日一句词典");

		String dateStr = getIntent().getStringExtra("dates");

		dateList = new ArrayList<String>();
		String[] dateArr = dateStr.split(",");

		for (String str : dateArr) {
			dateList.add(str);
		}

		// Example: five dates create three views now, and the next two views are added by the
		// first two page selections.
		int initCount = 3;
		if (dateList.size() < 3) {
			initCount = dateList.size();
		}
		for (int i = 0; i < initCount; i++) {

			initListViews();

		}


		adapter = new DailyAdapter(listViews);
		// 关联Adapter
		viewPager = (ViewPager) findViewById(R.id.main_paper);
		viewPager.setAdapter(adapter);

		// 绑定回调
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Adds exactly one view per selection, whichever page was selected, and stops once
				// the view count equals the date count.
				if (listViews.size() < dateList.size()) {
					initListViews();
					adapter.setListViews(listViews);
					adapter.notifyDataSetChanged();

				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		if (mPlayer == null) {
			mPlayer = new KMediaPlayer();
		}
	}

	private ArrayList<String> dateList;

	private void initListViews() {
		DailyContentView view = (DailyContentView) LayoutInflater.from(this).inflate(R.layout.view_daily_content, null);
		view.findViewById(R.id.pl).setVisibility(View.GONE);
		listViews.add(view);
	}

	private DailyAdapter adapter = null;

	class DailyAdapter extends PagerAdapter {
		/**
		 * Cached page count reported by getCount. It changes only through the constructor or
		 * setListViews, which is why the page listener calls setListViews before
		 * notifyDataSetChanged.
		 */
		int size = 0;
		private ArrayList<DailyContentView> listViews;

		public DailyAdapter(ArrayList<DailyContentView> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<DailyContentView> listViews) { // 用来设置数据
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(listViews.get(arg1 % size));
			// getCount returns size, so positions stay below size and position % size is the
			// position itself.
			listViews.get(arg1 % size).destoryView();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			try {
				((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// dateList and listViews share indexes, so page n shows the n-th date from the extra.
			String date = dateList.get(arg1);
			listViews.get(arg1 % size).word = word;
			DailyInfoLoad dailyLoad = new DailyInfoLoad();
			listViews.get(arg1 % size).init(date, mPlayer, null, DailyDictActivity.this, 1, null, dailyLoad, null, null, null);

			return listViews.get(arg1 % size);
		}

	}

	@Override
	protected void onPause() {
		// Hyperlink coloring is off while this screen is paused and turned back on in onResume.
		KApp.getApplication().hyperLinkIsColor = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		KApp.getApplication().hyperLinkIsColor = true;
		super.onResume();

	}
}
