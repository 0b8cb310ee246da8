/*
 * A row that slides left to reveal action views placed after its content, then snaps fully open or
 * shut when the finger lifts. onMeasure sizes the content to the screen width and sums the visible
 * action widths into mMaxMove. onTouchEvent lets the scroller follow the finger and, on release,
 * chooses by fling direction or by position. mIsMax records the open state, which the item layout
 * and the recycler read and reset.
 */
package com.velberia.proofread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velberia.ciba.ui.library.Utils;

public class SlideDeleteHorizontalScrollView extends HorizontalScrollView {

    private GestureDetector mGestureDetector;
    private int mMaxMove;
    private int mScreenWidth;
    /**
     * True while the row is open or animating toward open; set before the scroll starts and
     * cleared by either close method.
     */
    public boolean mIsMax = false;
    public int mMinFlingVelocity;
    private boolean mScrollEnable = true;

    /**
     * 设置是否可以滑动删除
     *
     * @param scrollEnable
     */
    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    public SlideDeleteHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScreenWidth = Utils.getScreenMetrics(getContext()).widthPixels;
        mGestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }

                    // A positive velocityX, a rightward swipe, closes the row and a negative one
                    // opens it; speeds within mMinFlingVelocity either way are not flings, so the
                    // caller snaps by position instead.
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (velocityX > mMinFlingVelocity) {//fling the content view to right
                            smoothScrollToZero();
                            return true;
                        } else if (velocityX < -mMinFlingVelocity) {//fling the content view to left
                            smoothScrollToMax();
                            return true;
                        }
                        return false;
                    }
                });
        // Fifteen times the platform minimum, so a minimum of 50 px/s becomes 750 px/s and only
        // quick swipes count as flings.
        mMinFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 15;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) {
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) {
            // With sliding disabled every event is consumed, but neither the detector nor the
            // scroller sees it, so the row stays still.
            return true;
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                Log.e("MyHorizontalScrollView", "ACTION_CANCEL");
                break;
            case MotionEvent.ACTION_UP:
                // The detector receives the up event only here, since this case returns before the
                // later call; a recognised fling has already snapped the row.
                if (!mGestureDetector.onTouchEvent(ev)) {
                    //ACTION_UP , automatically scroll to desired position
                    if (mIsMax) {
                        // Uses a 3 dp margin from the current end: at density 3 with mMaxMove 240
                        // px, an open row stays open while scrollX is at least 231 and closes
                        // otherwise, and a closed row opens once dragged 9 px or more.
                        if (getScrollX() >= mMaxMove - Utils.dpToPx(3.0F, getContext())) {
                            smoothScrollToMax();
                        } else {
                            smoothScrollToZero();
                        }
                    } else {
                        if (getScrollX() >= Utils.dpToPx(3.0F, getContext())) {
                            smoothScrollToMax();
                        } else {
                            smoothScrollToZero();
                        }
                    }
                }
                return true;
            default:
                break;
        }
        // Down, move and cancel events feed the detector so it can measure the fling velocity at
        // the up event.
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Sizes the content view to the screen width and sums the widths of the
     * visible action views into the maximum scroll distance.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMaxMove = 0;
        // Expects a LinearLayout as the child, whose first child is a ViewGroup holding the
        // content; any other structure fails here with ClassCastException.
        LinearLayout container = (LinearLayout) getChildAt(0);
        ViewGroup vContentView = (ViewGroup) container.getChildAt(0);
        ViewGroup.LayoutParams lp = vContentView.getLayoutParams();
        lp.width = mScreenWidth;
        int childCount = container.getChildCount();
        for (int i = 1; i < childCount; i++) {
            View v = container.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                // An unspecified parent width lets a fixed layout width pass as an exact size,
                // while wrap_content measures freely. For example, visible views of 80 and 120 px
                // give mMaxMove 200; invisible and gone views add nothing.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                        v.getLayoutParams().width);
                v.measure(childWidthSpec, heightMeasureSpec);
                mMaxMove += v.getMeasuredWidth();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxMove(int maxMove) {
        mMaxMove = maxMove;
    }

    public int getMaxMove() {
        return mMaxMove;
    }

    public void smoothScrollToMax() {
        int maxMove = getMaxMove();
        // With no visible action views the row cannot open, and mIsMax stays false.
        if (maxMove > 0) {
            mIsMax = true;
            smoothScrollTo(maxMove, 0);
        }
    }

    public void smoothScrollToZero() {
        smoothScrollTo(0, 0);
        mIsMax = false;
    }

    /**
     * Jumps straight to zero without animation; the recycler calls this while the list scrolls.
     */
    public void fastToZero() {
        scrollTo(0, 0);
        mIsMax = false;
    }

    public void setBtnClear(Button button) {
    }

    public void setBtnDel(Button button) {
    }
}
