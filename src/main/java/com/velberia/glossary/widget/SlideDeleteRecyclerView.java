/*
 * Tracks one swipe-to-delete row at a time and closes it when the list is touched elsewhere or
 * scrolled. On a touch-down, onInterceptTouchEvent records the row under the finger. If a
 * different row was left open, that row is smoothly closed and the list takes the gesture, and
 * onTouchEvent then swallows the rest of it. dispatchTouchEvent drops extra-finger downs, and
 * drops mostly vertical moves while a row is open.
 */
package com.velberia.glossary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.comui.SlideDeleteHorizontalScrollView;

public class SlideDeleteRecyclerView extends RecyclerView {

    private static final String TAG = "SlideListView";

    /**
     * Cleared at the start of every intercept call and set only when a tap closed another row;
     * while it is true, onTouchEvent consumes the event.
     */
    private boolean mIsNeedReturnFalse = false;
    /**
     * Down position of the current gesture, compared with each move to split horizontal from
     * vertical travel.
     */
    private float mDispatchX = 0;
    private float mDispatchY = 0;



    /**
     * Last row touched; it stays set after closing, and its mIsMax flag says whether it is
     * currently swiped open.
     */
    private SlideDeleteHorizontalScrollView mFocusedItemView;

    public SlideDeleteRecyclerView(Context context) {
        this(context, null);
    }

    public SlideDeleteRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDeleteRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);



                // Any scroll of the list snaps an open row shut without animation.
                if (null != mFocusedItemView && mFocusedItemView.mIsMax) {
                    mFocusedItemView.fastToZero();
                }
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a row is open the list consumes every touch itself, so nothing scrolls or reaches
        // a row.
        if (null != mFocusedItemView && mFocusedItemView.mIsMax) {
            return true;
        }

        if (mIsNeedReturnFalse || super.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDispatchX = ev.getX();
            mDispatchY = ev.getY();
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float spanX = Math.abs(mDispatchX - ev.getX());
            float spanY = Math.abs(mDispatchY - ev.getY());
            // Example: down at (100, 200) and a move to (110, 260) give spanX 10 < spanY 60, so
            // with a row open the move is not dispatched.
            if (null != mFocusedItemView && mFocusedItemView.mIsMax && spanX < spanY) {
                return false;
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        this.mIsNeedReturnFalse = false;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View view = findChildViewUnder(ev.getX(), ev.getY()); // 返回包含（x, y）的ItemView。
            int position = -1;
            if (view != null) {
                position = getChildAdapterPosition(view); // 返回ItemView的position
            }
            if (position != -1) {
                LayoutManager layoutManager = getLayoutManager(); // use the layout manager to get the right view
                // Maps adapter position to child index, e.g. position 7 with first visible item 5
                // is child 2; the cast requires a LinearLayoutManager.
                View itemView = getChildAt(position - ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());

                if (!(itemView instanceof SlideDeleteHorizontalScrollView)) {
                    return super.onInterceptTouchEvent(ev);
                }

                SlideDeleteHorizontalScrollView targetView = (SlideDeleteHorizontalScrollView) itemView;
                if (null == mFocusedItemView) {
                    mFocusedItemView = targetView;
                }
                if (mFocusedItemView != targetView) { // 当前点击的对象与上次展开的不是同一个对象时候进行对上次展开的view做收缩处理
                    if (mFocusedItemView.mIsMax) {
                        mFocusedItemView.smoothScrollToZero();
                        mIsNeedReturnFalse = true;
                    }
                }
                mFocusedItemView = targetView;
                // Taking the gesture here means a tap that only closed another row does not also
                // click the tapped row.
                if (mIsNeedReturnFalse) {
                    return true;
                }
            } else {
                // 点击位置不在view的坐标范围内，判断上一次展开的view是否聚焦，做收缩处理；
                if (needToZero()) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 判断上一次聚焦的view是否展开，做收缩处理
     */
    private boolean needToZero() {
        if (null != mFocusedItemView && mFocusedItemView.mIsMax) {
            mFocusedItemView.smoothScrollToZero();
            return true;
        }
        return false;
    }

    /**
     * For callers outside the list; it does nothing when no row is focused or the focused row is
     * closed.
     */
    public void fastToZero() {
        if (null != mFocusedItemView && mFocusedItemView.mIsMax) {
            mFocusedItemView.fastToZero();
        }
    }
}
