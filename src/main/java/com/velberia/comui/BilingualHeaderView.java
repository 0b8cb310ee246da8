/*
 * Shows a paged banner in which each page is an image with a title; it advances on its own and
 * opens a detail screen when tapped. init inflates the layout, sizes the pager to the screen at a
 * 2:1 width-to-height ratio, and attaches an adapter over mPagerViewList. initViewPage later fills
 * that list from beans and starts the auto-advance loop, mShowViewPagerOneByOne, which reposts
 * itself on mHandler. A touch listener pauses the loop during drags, and stopViewShowOneByOne
 * cancels it. Scroll offsets go to mKMoveImage, which is told the page count.
 */
package com.velberia.comui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.BilingulinfoActivity;
import com.velberia.R;
import com.velberia.admob.AdmobStat;
import com.velberia.bean.BilinguallistBean;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class BilingualHeaderView extends LinearLayout {
	static String TAG = BilingualHeaderView.class.getSimpleName();
	/**
	 * 双语接口标准宽 1:2
	 */
	private int width = 0;
	private int height = 0;
	private Handler mHandler;
	private BilingualPagerAdapter mBilingualPagerAdapter;
	private BilingualViewPager mViewPager;
	private View mView;
	private ArrayList<View> mPagerViewList;
	private KMoveImage mKMoveImage;
	private Context mContext;
	private static final int DELAY_TIME = 3000;
	/**
	 * 首页滚动图自动轮播All
	 */
	private int mFeedbackTime = 0;
	/**
	 * Advances one page, then reposts itself. mFeedbackTime holds the time the smooth scroll will
	 * take, so the next step waits for the animation plus DELAY_TIME. For example, with 4 pages
	 * and the last one showing, it scrolls back to page 0 across 3 pages and waits 3 × scroll
	 * duration + 3000 ms. With 0 or 1 pages nothing moves, but it still reposts after 3000 ms.
	 */
	private Runnable mShowViewPagerOneByOne = new Runnable() {
		@Override
		public void run() {
			mFeedbackTime = 0;
			if (mViewPager == null || mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() <= 1) {
				// 不执行
			} else if ((mViewPager.getCurrentItem() + 1) == mViewPager.getAdapter().getCount()) {
				mViewPager.setCurrentItem(0, true);
				mFeedbackTime = (mViewPager.getAdapter().getCount() - 1) * mViewPager.getScrollDuration();
			} else {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
				mFeedbackTime = mViewPager.getScrollDuration();
			}
			if (mHandler != null)
				mHandler.postDelayed(mShowViewPagerOneByOne, mFeedbackTime + DELAY_TIME);
		}
	};
	
	/**
	 * Pages come straight from the shared view list. destroyItem leaves views in the container,
	 * and POSITION_NONE makes notifyDataSetChanged rebuild every page.
	 */
	private class BilingualPagerAdapter extends PagerAdapter{
		private ArrayList<View> arrayList;

		public BilingualPagerAdapter(ArrayList<View> arrayList) {
			this.arrayList = arrayList;
		}

		@Override
		public int getCount() {
			return arrayList == null ? 0 : arrayList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try{
				// addView throws if the view already has a parent. Swallowing the exception lets a
				// view still attached from an earlier instantiation be returned as is.
				container.addView(arrayList.get(position));
			}catch(Exception e){
			}
			return arrayList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

	}
	
	public BilingualHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}
	
	public BilingualHeaderView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}
	
	private void init(Context context) {
		mView = LayoutInflater.from(context).inflate(R.layout.yuedu_head_view_many_image, null);
		mViewPager = (BilingualViewPager) mView.findViewById(R.id.head_view_page);
		addView(mView);
		// context is cast to Activity here and below, so this view can only be built with an
		// Activity context.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
		params.width = dm.widthPixels;
		// In landscape the pager takes 719/1024 of the screen width. For example, 2048 px wide
		// gives 1438 px, and so a height of 719 px.
		if (Utils.isLandScape((Activity) context)) {
			params.width = (dm.widthPixels * 719) / 1024;
		}
		params.height = params.width * 1 / 2;
		width = params.width;
		height = params.height;
		mViewPager.setLayoutParams(params);
		mPagerViewList = new ArrayList<View>();
		mKMoveImage = (KMoveImage) mView.findViewById(R.id.imageView);
		mBilingualPagerAdapter = new BilingualPagerAdapter(mPagerViewList);
		mViewPager.setAdapter(mBilingualPagerAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mViewPager.setCurrentItem(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Sends the page index and the scrolled fraction so the indicator image can follow
				// a swipe in progress.
				mKMoveImage.updateView(position, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

		// A Handler created with no arguments is bound to the looper of the thread that builds the
		// view, so the loop's runnables run on that thread.
		mHandler = new Handler();
	}

	/**
	 * 添加ViewPage 内容
	 * @param list
	 */
	public void initViewPage(ArrayList<BilinguallistBean> list) {
		// A null list leaves the current pages untouched; an empty list clears them.
		if (list != null) {
			mPagerViewList.clear();
			for (final BilinguallistBean bilinguallistBean : list) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.yuedu_head_view, null);
				// Without an image loader, each page shows the item_bg placeholder instead of the
				// remote image.
				if (ImageLoader.getInstances() != null) {
					ImageLoader.getInstances().displayImage(bilinguallistBean.getImgUrl(),
							((ImageView) view.findViewById(R.id.yd_top_image)));
				} else {
					((ImageView) view.findViewById(R.id.yd_top_image)).setImageResource(R.drawable.item_bg);
				}

				view.findViewById(R.id.yd_top_text).setVisibility(View.VISIBLE);
				String text = bilinguallistBean.getTitle();
				((TextView) view.findViewById(R.id.yd_top_text)).setText(text);
				mPagerViewList.add(view);
				// The stat is sent only when the trimmed id is all digits, so Long.valueOf gets a
				// numeric string. The activity starts in either case.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, BilingulinfoActivity.class);
						BilinguallistBean.initIntent(intent, bilinguallistBean);
						if (bilinguallistBean.getId() != null
								&& !TextUtils.isEmpty(bilinguallistBean.getId().trim())
								&& bilinguallistBean.getId().trim().matches("[0-9]+")) {
							// admob Stat BilingualHeadItem
							AdmobStat admobStat = new AdmobStat(mContext);
							admobStat.sendAdmobDetailStat(
									Long.valueOf(bilinguallistBean.getId().trim()), 1002, 2);
						}
						mContext.startActivity(intent);
					}
				});
			}
			// The indicator must get the page count before the pager rebuilds its pages.
			mKMoveImage.setCutNumber(mPagerViewList.size());
			mBilingualPagerAdapter.notifyDataSetChanged();

			/**
			 * 自动轮播
			 */
			mHandler.removeCallbacks(mShowViewPagerOneByOne);
			// Any pending step has just been cancelled. When the pager is away from page 0, the
			// first wait also covers the scroll back; from page 2 it adds 2 × scroll duration.
			// From page 0 the last stored mFeedbackTime is used.
			if (mViewPager.getCurrentItem() > 0) {
				mFeedbackTime = mViewPager.getCurrentItem() * mViewPager.getScrollDuration();
			}
			mViewPager.setCurrentItem(0, true);
			mHandler.postDelayed(mShowViewPagerOneByOne, mFeedbackTime + DELAY_TIME);
			// Pauses the loop while a finger is down or moving, and restarts it 3000 ms after
			// release or cancel. Returning false leaves the pager's own swipe handling in effect.
			mViewPager.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							mHandler.postDelayed(mShowViewPagerOneByOne, DELAY_TIME);
							break;
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_MOVE:
							mHandler.removeCallbacks(mShowViewPagerOneByOne);
							break;
						case MotionEvent.ACTION_CANCEL:
							mHandler.postDelayed(mShowViewPagerOneByOne, DELAY_TIME);
						default:
							break;
					}
					return false;
				}
			});
		}
	}

	/**
	 * Cancels only the pending step. A later touch release or initViewPage call starts the loop
	 * again.
	 */
	public void stopViewShowOneByOne() {
		if (null != mHandler) {
			mHandler.removeCallbacks(mShowViewPagerOneByOne);
		}
	}
}
