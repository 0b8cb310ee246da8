/*
 * Builds a banner from an inflated layout with an inner pager, a background frame and a
 * CourseMoveImage indicator, and advances the pager on its own Handler. initViewPage must supply
 * the adapter and item count before pages turn. That count, dataSize, reduces page positions to
 * indicator indexes. Playback changes only through setPlaying, which posts or cancels the advance
 * task, and touches, attach and detach, and window visibility all call it. Each run schedules the
 * next one DELAY_TIME plus mFeedbackTime later, where mFeedbackTime is an estimate of how long the
 * last page change takes to scroll.
 */
package com.velberia.course.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.course.R;
import com.velberia.course.view.CourseBannerViewPagerInner;

public class CourseBannerViewPager extends LinearLayout {

    public CourseBannerViewPagerInner mViewPager;
    CourseMoveImage kMoveImage;
    private FrameLayout flBannerBg;
    private View mView;
    private Handler mHandler;
    /**
     * Extra milliseconds added to the next delay so a scroll in progress can finish before the
     * following advance.
     */
    private int mFeedbackTime = 0;
    private static final int DELAY_TIME = 3000;
    /**
     * Starts at 1 so the modulo in onPageSelected is defined before initViewPage sets the real
     * item count.
     */
    public int dataSize = 1;
    public boolean isPlaying;

    public CourseBannerViewPager(Context context) {
        super(context);
        init();
    }

    public CourseBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.course_banner_inner_layout, null);

        flBannerBg = mView.findViewById(R.id.fl_banner_bg);
        mViewPager = mView.findViewById(R.id.head_view_page);
        kMoveImage = mView.findViewById(R.id.imageView);
        addView(mView);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With dataSize 3, page 7 selects indicator bar 1.
                int mIndider = (position % dataSize);

                kMoveImage.updateView(mIndider, 0.0f);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A Handler made with no arguments runs its posts on the looper of the thread that builds
        // this view.
        mHandler = new Handler();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViewPage(boolean isShow, PagerAdapter adapter, int size) {
        if (isShow) {
            flBannerBg.setVisibility(View.GONE);
        } else {
            flBannerBg.setVisibility(View.VISIBLE);
        }
        // A null adapter still changes the background visibility but sets nothing else up.
        if (adapter == null)
            return;
        dataSize = size;
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(size);
        kMoveImage.setCutNumber(size);
        // Scrolling smoothly back to page 0 passes currentItem pages, so the first delay is
        // extended; from page 4 with a 300 ms scroll duration, 1200 ms are added.
        if (mViewPager.getCurrentItem() > 0)
            mFeedbackTime = mViewPager.getCurrentItem() * (mViewPager.getScrollDuration());
        mViewPager.setCurrentItem(0, true);
        kMoveImage.updateView(0, 0.0f);

        // Schedules the first advance only if playback was stopped, since setPlaying ignores calls
        // that do not change the state.
        setPlaying(true);
        // A finger that is down or moving pauses playback, and lifting it or a cancel resumes it;
        // returning false lets the pager still handle the swipe.
        mViewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        setPlaying(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setPlaying(true);
                        break;

                }
                return false;
            }
        });
    }

    public void startViewShowOneByOne() {
        setPlaying(true);
    }

    public void stopViewShowOneByOne() {
        setPlaying(false);
    }

    private Runnable mShowViewPagerOneByOne = new Runnable() {// 轮流显示图片的任务
        @Override
        public void run() {
            mFeedbackTime = 0;
            // The pager advances only when there is more than one page and more than one real
            // item, but the task still reschedules itself below.
            if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1 && dataSize > 1) {
                // On the last page (999 of 1000) it jumps to page 0 without animation and sets the
                // next delay to 999 scroll durations plus DELAY_TIME.
                if (mViewPager.getCurrentItem() + 1 == mViewPager.getAdapter().getCount()) {
                    mViewPager.setCurrentItem(0, false);
                    mFeedbackTime = (mViewPager.getAdapter().getCount() - 1) * (mViewPager.getScrollDuration());
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    mFeedbackTime = (mViewPager.getScrollDuration());
                }
            }
            // Rescheduling stops once isPlaying is false, and setPlaying(false) has already
            // removed any pending post.
            if (mHandler != null && isPlaying) {
                mHandler.postDelayed(mShowViewPagerOneByOne, (mFeedbackTime + DELAY_TIME));
            }
        }

    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setPlaying(false);
    }

    /**
     * INVISIBLE leaves playback as it is; only GONE and VISIBLE change it.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == GONE) {
            setPlaying(false);
        } else if (visibility == VISIBLE) {
            setPlaying(true);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * The method acts only on a real state change, so repeated calls never stack posts;
     * removeCallbacksAndMessages(null) drops every pending post on this handler.
     */
    public synchronized void setPlaying(boolean isPlaying) {
        if (null != mHandler) {
            if (!this.isPlaying && isPlaying) {
                // The wait includes the current mFeedbackTime, so the first advance after
                // initViewPage also waits for the scroll back to page 0.
                mHandler.postDelayed(mShowViewPagerOneByOne, mFeedbackTime + DELAY_TIME);
                this.isPlaying = true;
            } else if (this.isPlaying && !isPlaying) {
                mHandler.removeCallbacksAndMessages(null);
                this.isPlaying = false;
            }
        }
    }
}
