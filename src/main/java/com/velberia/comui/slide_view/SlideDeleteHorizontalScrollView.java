/*
 * Row container for a swipe-to-reveal list item: the first child of its single LinearLayout is
 * stretched to the usable screen width, and every other visible child lies past that edge as a
 * hidden action area whose summed width is the scroll limit. The row can be dragged freely, and on
 * release or fling it snaps either fully open (scrollX at the limit) or closed (scrollX 0). mIsMax
 * holds that open state and is read directly by the item layouts and list views, which close rows
 * through smoothScrollToZero or fastToZero.
 */
package com.velberia.comui.slide_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.CommonUtils;
import com.velberia.ciba.base.utils.KLog;

public class SlideDeleteHorizontalScrollView extends HorizontalScrollView {

    private GestureDetector mGestureDetector;
    /**
     * Set true when an opening scroll starts and false as soon as a close is requested, so it
     * holds the target state, not the current scroll position.
     */
    public boolean mIsMax = false;
    private int mScreenWidth;
    private int mMaxMove; // 最大可以滑动的距离
    private boolean mScrollEnable = true;
    /**
     * Fling threshold in pixels per second, fifteen times the platform minimum, so only fast
     * swipes snap the row regardless of where it is released.
     */
    public int mMinFlingVelocity;

    public SlideDeleteHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setScrollEnable(boolean enable) {
        mScrollEnable = enable;
    }

    /**
     * A value set here lasts only until the next onMeasure pass, which recomputes the limit from
     * the children.
     */
    public void setMaxMove(int maxMove) {
        this.mMaxMove = maxMove;
    }

    public int getMaxMove() {
        return mMaxMove;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) {
            return super.dispatchTouchEvent(ev);
        }
        // A cancel arriving while the row is open closes the row and is consumed instead of
        // reaching the scroll view.
        if (mIsMax && ev.getAction() == MotionEvent.ACTION_CANCEL) {
            KLog.d("滑不动BUG触发");
            smoothScrollToZero();
            return true;
        }
        // In the main context, a down within 48dp of the left edge returns false, so this row
        // receives none of that gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ApplicationDelegate.getInstance().getMigrationTempCallback().getContextInstanceOfMain(getContext())) {
                int topPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                if (ev.getX() <= topPx) return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) {
            return true;
        }
        int action = ev.getAction();
        switch (action) {
            // After logging, cancel falls through to the default branch and feeds the detector and
            // the scroll view like any other event.
            case MotionEvent.ACTION_CANCEL:
                KLog.e("MyHorizontalScrollView", "ACTION_CANCEL");
            default:
                mGestureDetector.onTouchEvent(ev);
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                // This runs only when the release was not a qualifying fling, and a 3dp margin
                // picks the side: a closed row dragged at least 3dp opens; an open row with
                // mMaxMove 200px and 3dp = 9px stays open at scrollX 191 and closes at 190.
                if (!mGestureDetector.onTouchEvent(ev)) {
                    if (mIsMax) {
                        if (getScrollX() >= mMaxMove - CommonUtils.dp2px(getContext(), 3)) {
                            smoothScrollToMax();
                        } else {
                            smoothScrollToZero();
                        }
                    } else {
                        if (getScrollX() >= CommonUtils.dp2px(getContext(), 3)) {
                            smoothScrollToMax();
                        } else {
                            smoothScrollToZero();
                        }
                    }
                }
                return true;
        }
    }

    private void init() {
        if (ApplicationDelegate.getInstance().getMigrationTempCallback().getContextInstanceOfMain(getContext()) &&
                CommonUtils.INSTANCE.isLandScape((Activity) getContext())) {
            // In landscape within the main context the content takes 719/1024 of the screen width,
            // e.g. 2048px becomes 1438px.
            mScreenWidth = CommonUtils.INSTANCE.getScreenMetrics(getContext()).widthPixels * 719 / 1024;
        } else {
            mScreenWidth = CommonUtils.INSTANCE.getScreenMetrics(getContext()).widthPixels;
        }
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Positive velocityX is a rightward fling and closes the row, a leftward one opens
                // it, and slower flings return false so ACTION_UP falls back to the position
                // check.
                if (velocityX > mMinFlingVelocity) {
                    smoothScrollToZero();
                    return true;
                } else if (velocityX < -mMinFlingVelocity) {
                    smoothScrollToMax();
                    return true;
                }
                return false;
            }
        });
        mMinFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 15;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The limit is rebuilt on every pass, and the casts require the scroll view's child to be
        // a LinearLayout whose first child is a ViewGroup.
        mMaxMove = 0;
        LinearLayout container = (LinearLayout) getChildAt(0);
        ViewGroup child1 = (ViewGroup) container.getChildAt(0);
        child1.getLayoutParams().width = mScreenWidth;

        for (int i = 1; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                // Action children are measured against an unspecified width, so a fixed 80px width
                // stays exact and wrap_content takes its natural size; visible children of 80 and
                // 120px give mMaxMove 200, while GONE or INVISIBLE ones add nothing.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                        child.getLayoutParams().width);
                child.measure(childWidthSpec, heightMeasureSpec);
                mMaxMove += child.getMeasuredWidth();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void smoothScrollToMax() {
        // With no visible action children the limit is 0, so the row never opens and mIsMax stays
        // false.
        if (mMaxMove > 0) {
            mIsMax = true;
            smoothScrollTo(mMaxMove, 0);
        }
    }

    public void smoothScrollToZero() {
        smoothScrollTo(0, 0);
        mIsMax = false;
    }

    public void fastToZero() {
        scrollTo(0, 0);
        mIsMax = false;
    }



    public void setBtnClear(Button btnClear) {
    }

    public void setBtnDel(Button btnDel) {


    }

}
