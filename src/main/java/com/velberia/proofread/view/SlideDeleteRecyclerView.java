/*
 * A list that keeps at most one slide-delete row, mFocusedItemView, in focus and closes it when
 * the user touches elsewhere or scrolls. onInterceptTouchEvent tracks the row under each press and
 * closes a different open row. dispatchTouchEvent drops second fingers, and also mostly vertical
 * moves while a row is open. onTouchEvent blocks list scrolling while a row is open, and the
 * scroll listener snaps it shut if the list moves anyway.
 */
package com.velberia.proofread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideDeleteRecyclerView extends RecyclerView {

    /**
     * Set by onInterceptTouchEvent when a press has closed another row; it makes onTouchEvent
     * consume the gesture without calling super, and is cleared on each intercept call.
     */
    private boolean mIsNeedReturnFalse = false;

    public SlideDeleteHorizontalScrollView mFocusedItemView;
    private float mDispatchX = 0;
    private float mDispatchY = 0;

    public SlideDeleteRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDeleteRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any list scroll closes the open row at once, without animation.
                if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
                    mFocusedItemView.fastToZero();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
            return true;
        }
        return mIsNeedReturnFalse || super.onTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger is not delivered to the list or its rows.
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDispatchX = ev.getX();
            mDispatchY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float distanceX = Math.abs(mDispatchX - ev.getX());
            float distanceY = Math.abs(mDispatchY - ev.getY());
            // When a row is open and the move is mostly vertical, for example from (100,200) to
            // (110,260) giving 10 < 60, the event reaches neither the list nor the row.
            if (mFocusedItemView != null && mFocusedItemView.mIsMax && distanceX < distanceY) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        mIsNeedReturnFalse = false;
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            View down = findChildViewUnder(e.getX(), e.getY());
            int position;
            if (down != null) {
                position = getChildAdapterPosition(down);
            } else {
                // A press on empty space gives -1, the same value getChildAdapterPosition returns
                // for a view with no adapter position.
                position = -1;
            }

            if (position == -1) {
                if (needToZero()) {
                    return true;
                }
                return super.onInterceptTouchEvent(e);
            }

            // Needs a LinearLayoutManager; adapter position 7 with first visible position 5 maps
            // to child index 2.
            int firstItem = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            int current = position - firstItem;
            if (getChildAt(current) instanceof SlideDeleteHorizontalScrollView) {
                SlideDeleteHorizontalScrollView item = (SlideDeleteHorizontalScrollView) getChildAt(current);
                if (mFocusedItemView == null) {
                    mFocusedItemView = item;
                }
                // Pressing a different row while another is open closes that one and intercepts
                // the whole gesture; a press on the open row itself is left to the row's own
                // handling.
                if (mFocusedItemView != item && mFocusedItemView.mIsMax) {
                    mFocusedItemView.smoothScrollToZero();
                    mIsNeedReturnFalse = true;
                }
                mFocusedItemView = item;
                if (mIsNeedReturnFalse) {
                    return true;
                }
            } else {
                return super.onInterceptTouchEvent(e);
            }
        }
        return super.onInterceptTouchEvent(e);
    }


    /**
     * Closes the open row, if there is one, and reports whether it did.
     */
    private boolean needToZero() {
        if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
            mFocusedItemView.smoothScrollToZero();
            return true;
        }
        return false;
    }
}
