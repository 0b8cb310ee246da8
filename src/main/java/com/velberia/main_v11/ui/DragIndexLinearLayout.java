/*
 * Lets the user drag any child of a vertical LinearLayout up and down, and snaps it either back to
 * the top or down by its own height when released. ViewDragHelper does the capture, clamping and
 * settle animation. computeScroll drives the settle frame by frame and, once it stops, reports the
 * last target (return or hide) to the registered DragCallback. mState carries that target from
 * onViewReleased to the end of the settle.
 */
package com.velberia.main_v11.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class DragIndexLinearLayout extends LinearLayout {

    private ViewDragHelper mViewDragHelper;
    private GestureDetector mGestureDetector;
    // -1无状态，0 移动中，1归位 ， 2隐藏 ，
    public static final int STATE_NONE = -1;
    public static final int STATE_MOVING = 0;
    public static final int STATE_RETURN = 1;
    public static final int STATE_HIDE = 2;
    /**
     * Written on every drag step and on release, and read when settling ends; computeScroll resets
     * it to STATE_NONE after reporting.
     */
    private int mState = STATE_MOVING;
    private DragCallback mDragCallback;

    public DragCallback getDragCallback() {
        return mDragCallback;
    }

    public void setDragCallback(DragCallback callback) {
        mDragCallback = callback;
    }

    public interface DragCallback {
        void onStateChanged(int state);
    }

    public DragIndexLinearLayout(Context context) {
        this(context, null);
    }

    public DragIndexLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mViewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                Log.e("TopDrawerFrameLayout", "tryCaptureView --> child=" + child);
                return true;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                Log.e("clampViewPositionVerti", "tryCaptureView --> child=" + child + "; top=" + top);
                mState = STATE_MOVING;
                // Keeps the child's top between 0 and its own height. Example: with a 400px child,
                // a requested top of -30 becomes 0 and 520 becomes 400.
                return Math.min(Math.max(top, 0), child.getHeight());
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                Log.e("wwwww", "onViewReleased top=" + releasedChild.getTop() + "; height=" + releasedChild.getHeight() + "; yvel=" + yvel);
                // A slow release (under 1000 px/s) snaps by position: a 400px child released at
                // top 150 is below half (200), so it returns to 0. A fast release snaps by
                // direction: upward returns, downward slides to 400 and hides.
                if (Math.abs(yvel) < 1000) {
                    if (releasedChild.getTop() < releasedChild.getHeight() / 2) {
                        // 恢复初始位置
                        mViewDragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        mState = STATE_RETURN;
                    } else {
                        mViewDragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getHeight());
                        mState = STATE_HIDE;
                    }
                } else {
                    if (yvel < 0) {
                        // 恢复初始位置
                        mViewDragHelper.smoothSlideViewTo(releasedChild, 0, 0);
                        mState = STATE_RETURN;
                    } else {
                        mViewDragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getHeight());
                        mState = STATE_HIDE;
                    }

                }
                // Starts the per-frame animation loop that computeScroll continues.
                ViewCompat.postInvalidateOnAnimation(DragIndexLinearLayout.this);
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return 100;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Log.e("wwwww", "ondown");
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.e("wwwww", "onscroll");
                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the child one animation step and returns true while the settle is
        // still running.
        boolean b = mViewDragHelper.continueSettling(true);
        Log.e("wwwww", "computeScroll  b=" + b);
        if (b) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Reports the state once the slide has stopped. Because mState is reset right after, a
            // later idle pass reports STATE_NONE.
            if (mDragCallback != null)
                mDragCallback.onStateChanged(mState);
            mState = STATE_NONE;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        // Always consuming the event keeps the rest of the gesture coming here, so the drag helper
        // sees the whole touch stream.
        return true;
    }
}
