/*
 * A paging carousel that moves forward one page every few seconds and drives a KMoveImage
 * indicator from the pager's scroll position. init inflates the layout and wires the scroll
 * listener, and initViewPage installs an adapter and starts the timer. A single Runnable, posted
 * on a Handler bound to the constructing thread's looper, reposts itself after each step. Touching
 * the pager pauses the timer until release, and startViewShowOneByOne and stopViewShowOneByOne
 * resume or halt it through the shared isStop flag.
 */
package com.velberia.comui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;

public class CarouselView extends LinearLayout{
    static String TAG = BilingualHeaderView.class.getSimpleName();
    public  KMoveImage mKMoveImage;
    /**
     * Pause in milliseconds between page changes, added on top of any scroll time.
     */
    private static final int DELAY_TIME = 3000;
    /**
     * Extra milliseconds for the last scroll animation, added to DELAY_TIME before the next step;
     * set by run() and initViewPage.
     */
    private int mFeedbackTime = 0;
    private Runnable mShowViewPagerOneByOne = new Runnable() {
        @Override
        public void run() {
            mFeedbackTime = 0;
            if(mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1) {
                // On the last page it scrolls back to page 0 across count-1 pages, so the wait
                // grows. With 4 pages and a scroll duration of 600, the next step comes after
                // 3*600+3000 = 4800 ms instead of 600+3000 = 3600 ms.
                if(mViewPager.getCurrentItem() + 1 == mViewPager.getAdapter().getCount()) {
                    mViewPager.setCurrentItem(0, true);
                    mFeedbackTime = (mViewPager.getAdapter().getCount() - 1) * mViewPager.getScrollDuration();
                }else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    mFeedbackTime = mViewPager.getScrollDuration();
                }
            }
            // With one page or no adapter it still reposts with only DELAY_TIME; isStop alone ends
            // the chain.
            if(mHandler != null && !isStop) {
                mHandler.postDelayed(this, mFeedbackTime + DELAY_TIME);
            }
        }
    };
    public BilingualViewPager mViewPager;
    private View mView;
    private Handler mHandler;
    public boolean isStop;

    public CarouselView(Context context) {
        super(context);
        init();
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        isStop = false;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.yuedu_head_view_many_image, null);
        mViewPager = (BilingualViewPager) mView.findViewById(R.id.head_view_page);
        addView(mView);
        mKMoveImage = (KMoveImage)mView.findViewById(R.id.imageView);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Forwards the page index and offset fraction so the indicator image follows the
                // swipe.
                mKMoveImage.updateView(i, v);
            }

            @Override
            public void onPageSelected(int i) {
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mHandler = new Handler();
    }

    public void initViewPage(PagerAdapter adapter) {
        if(adapter != null) {
            mViewPager.setAdapter(adapter);
            // The indicator is split into as many parts as the adapter has pages at this moment.
            mKMoveImage.setCutNumber(adapter.getCount());
            mHandler.removeCallbacks(mShowViewPagerOneByOne);
            // If the pager was past page 0, the first wait covers the scroll back: from page 2
            // with a duration of 600 that is 1200+3000 = 4200 ms. Otherwise mFeedbackTime keeps
            // the value the last run left.
            if(mViewPager.getCurrentItem() > 0) {
                mFeedbackTime = mViewPager.getCurrentItem() * mViewPager.getScrollDuration();
            }
            mViewPager.setCurrentItem(0, true);
            mHandler.postDelayed(mShowViewPagerOneByOne, mFeedbackTime + DELAY_TIME);

            mViewPager.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    switch(ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            // A finger on the pager cancels the pending step so the page does not
                            // move under the user.
                            mHandler.removeCallbacks(mShowViewPagerOneByOne);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // After release the next step waits only DELAY_TIME and is posted
                            // whatever isStop holds. Returning false lets the pager still handle
                            // the swipe.
                            mHandler.postDelayed(mShowViewPagerOneByOne, DELAY_TIME);
                            break;
                        case MotionEvent.ACTION_OUTSIDE:
                            break;
                    }

                    return false;
                }
            });
        }
    }

    public void startViewShowOneByOne() {
        isStop = false;
        if(mHandler != null) {
            // Removes any pending callback first, so calling this while running keeps a single
            // chain.
            mHandler.removeCallbacks(mShowViewPagerOneByOne);
            mHandler.postDelayed(mShowViewPagerOneByOne, mFeedbackTime + DELAY_TIME);
        }
    }

    public void stopViewShowOneByOne() {
        isStop = true;
        if(mHandler != null) {
            mHandler.removeCallbacks(mShowViewPagerOneByOne);
        }
    }

}
