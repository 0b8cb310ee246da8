/*
 * Keeps at most one swipe row open in a RecyclerView, tracking the last pressed row in the public
 * mFocusedItemView. A down on another row or on empty space closes the open row, and the recycler
 * claims that gesture. While a row stays open, touch events are consumed and mostly vertical moves
 * are dropped, and any scroll of the list snaps the open row shut. The layout manager must be a
 * LinearLayoutManager.
 */
package com.velberia.comui.slide_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideDeleteRecyclerView extends RecyclerView {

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
                // Any scroll of the list, dragged or programmatic, closes the open row instantly.
                if (mFocusedItemView != null && mFocusedItemView.mIsMax) {
                    mFocusedItemView.fastToZero();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every event while the focused row is open; after an intercepted down, the flag
        // also consumes the rest of that gesture without calling super, so nothing scrolls or
        // clicks.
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
        // An extra finger's down is not dispatched.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDispatchX = ev.getX();
            mDispatchY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // offY is the horizontal distance and offX the vertical one; with a row open, a move
            // 5px across and 30px down returns false and is dropped.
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
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mIsNeedReturnFalse = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = findChildViewUnder(ev.getX(), ev.getY());
            // -1 equals NO_POSITION, so a down over no child takes the else branch and only closes
            // an open row.
            int position = -1;
            if (view != null) {
                position = getChildAdapterPosition(view);
            }
            if (position != NO_POSITION) {
                // Adapter position minus first visible position gives the child index, e.g. item
                // 12 with item 10 first visible is child 2; the cast fails with any other layout
                // manager.
                view = getChildAt(position - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                if(!(view instanceof SlideDeleteHorizontalScrollView)){
                    return super.onInterceptTouchEvent(ev);
                }
                SlideDeleteHorizontalScrollView scrollView = (SlideDeleteHorizontalScrollView) view;
                if (mFocusedItemView == null) {
                    mFocusedItemView = scrollView;
                }
                // Only a different, open row is closed here; a press on the open row itself is
                // left to that row's item layout, which closes it on release.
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
