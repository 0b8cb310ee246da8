/*
 * List that keeps at most one swipe row open, remembering the row last pressed in
 * mFocusedItemView. On each down, onInterceptTouchEvent closes the open row when the press lands
 * on a header, on empty space or on another row, and then claims the gesture. While a row stays
 * open, onTouchEvent and dispatchTouchEvent keep the list from scrolling.
 */
package com.velberia.comui.slide_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velberia.ciba.ui.library.theme.widget.StylableListView;

public class SlideDeleteListView extends StylableListView {

    private boolean mIsNeedReturnFalse = false;
    private SlideDeleteHorizontalScrollView mFocusedItemView;
    private float mDispatchX = 0;
    private float mDispatchY = 0;

    public SlideDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the focused row is open, every event is consumed here without reaching the list's
        // own scrolling.
        if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
            return true;
        }
        if (mIsNeedReturnFalse || super.onTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A second finger going down is refused outright.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDispatchX = ev.getX();
            mDispatchY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // offY holds the horizontal distance from the down point and offX the vertical one;
            // with a row open, a mostly vertical move returns false and is not delivered.
            float offY = Math.abs(mDispatchX - ev.getX());
            float offX = Math.abs(mDispatchY - ev.getY());
            if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
                if (offY < offX) {
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setSelection(int position) {
        // The open row jumps shut without animation before the list repositions.
        if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
            mFocusedItemView.fastToZero();
        }
        super.setSelection(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mIsNeedReturnFalse = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                // header无法滑动
                if (position < getHeaderViewsCount()) {
                    if (needToZero()) {
                        return true;
                    }
                }
                View view = getChildAt(position - getFirstVisiblePosition());
                if(!(view instanceof SlideDeleteHorizontalScrollView)){
                    return super.onInterceptTouchEvent(ev);
                }
                SlideDeleteHorizontalScrollView scrollView = (SlideDeleteHorizontalScrollView) view;
                if (mFocusedItemView == null) {
                    mFocusedItemView = scrollView;
                }
                // Example: row 3 is open and the press lands on row 5, so row 3 starts closing and
                // the gesture is intercepted; the flag stays set until the next intercept call, so
                // onTouchEvent consumes the rest without calling super, and row 5 gets neither a
                // tap nor a drag.
                if (mFocusedItemView != scrollView && mFocusedItemView.mIsMax) {
                    mFocusedItemView.smoothScrollToZero();
                    mIsNeedReturnFalse = true;
                }
                mFocusedItemView = scrollView;
                if (mIsNeedReturnFalse) {
                    return true;
                }
            } else {
                if (needToZero()){
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean needToZero() {
        if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
            mFocusedItemView.smoothScrollToZero();
            return true;
        }
        return false;
    }
}
