/*
 * List that coordinates its SlideDeleteHorizontalScrollView rows so that touching elsewhere closes
 * the open one. On down, the intercept step remembers the touched row in mFocusedItemView. If
 * another row, a header or an empty area is touched while a row is open, it closes that row and
 * claims the gesture. Dispatch and onTouchEvent then keep the list from scrolling while the
 * focused row is open.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.velberia.ciba.ui.library.theme.widget.StylableListView;

public class SlideDeleteListView extends StylableListView {


    private static final String TAG = "SlideListView";

    private SlideDeleteHorizontalScrollView mFocusedItemView;

    public SlideDeleteListView(Context context) {

        super(context, null);
    }

    public SlideDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideDeleteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the focused row is open, every event is consumed here and the list does not
        // scroll.
        if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
            return true;
        }

        // Also returns true when the down was claimed to close another row, so the rest of that
        // gesture stays with the list.
        if (mIsNeedReturnFalse || super.onTouchEvent(ev)) {
            return true;
        } else {
            return false;
        }

    }

    private float mDispatchX = 0, mDispatchY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Second-finger downs are dropped entirely.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDispatchX = ev.getX();
            mDispatchY = ev.getY();
        }

        if ((ev.getAction() == MotionEvent.ACTION_MOVE)) {
            float currentX = Math.abs(mDispatchX - ev.getX());
            float currentY = Math.abs(mDispatchY - ev.getY());
            // While a row is open, mostly vertical moves are dropped: a drag of 5 px across and 20
            // px down returns false.
            if (mFocusedItemView != null && mFocusedItemView.mIsMax && currentX < currentY) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean mIsNeedReturnFalse = false;

    @Override
    public void setSelection(int position) {
        // Closes an open row without animation so it is not left open when the list jumps.
        if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
            mFocusedItemView.fastToZero();
        }
        super.setSelection(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mIsNeedReturnFalse = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int position = pointToPosition(x, y);
                if (position != AdapterView.INVALID_POSITION) {
                    // 按下的条目为列表头部时，收起已展开的条目并 return true
                    if (position < getHeaderViewsCount() && needToZero()) {
                        return true;
                    }
                    int visibleFirst = getFirstVisiblePosition();
                    // Child views are indexed from the first visible position, so position 12 with
                    // first visible 10 is child 2.
                    View itemView = getChildAt(position - visibleFirst);
                    if (itemView instanceof SlideDeleteHorizontalScrollView) {
                        SlideDeleteHorizontalScrollView scrollView = (SlideDeleteHorizontalScrollView) itemView;
                        if (mFocusedItemView == null) {
                            mFocusedItemView = scrollView;
                        }
                        // Touching a different row while the old one is open closes the old one
                        // and intercepts, so the new row gets no part of this gesture.
                        if (mFocusedItemView != scrollView && mFocusedItemView.mIsMax) {
                            mFocusedItemView.smoothScrollToZero();
                            mIsNeedReturnFalse = true;
                        }
                        mFocusedItemView = scrollView;

                        if (mIsNeedReturnFalse) return true;
                    } else {
                        return super.onInterceptTouchEvent(ev);
                    }
                } else if (needToZero()) {
                    // A down outside any item closes an open row and takes the gesture.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns true only when there was an open row to close.
     */
    private boolean needToZero() {
        if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
            mFocusedItemView.smoothScrollToZero();
            return true;
        }
        return false;
    }

    public void fastToZero() {
        if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
            mFocusedItemView.fastToZero();
        }
    }
}
