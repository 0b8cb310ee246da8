/*
 * Watches vertical drags on a RelativeLayout child through a ViewDragHelper without ever moving
 * it, and expands the bottom sheet attached to mRecyclerView when a single upward drag step
 * exceeds 100 pixels. Layout creates the helper, and both touch callbacks feed it events. The
 * openBottomSheet flag makes the expansion fire only once until a new capture or a new nested
 * scroll clears it.
 */
package com.velberia.main_v11;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class TestBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * View whose BottomSheetBehavior gets expanded; the drag callback skips expansion while this
     * is null.
     */
    private RecyclerView mRecyclerView;
    /**
     * Set when expansion fires and cleared by tryCaptureView and onStartNestedScroll, so one drag
     * calls setState at most once.
     */
    private boolean openBottomSheet = false;


    public TestBehavior() {
        super();
    }

    public TestBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * Created in onLayoutChild; onTouchEvent skips it while it is still null.
     */
    private ViewDragHelper viewDragHelper;


    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child,
                                         @NonNull MotionEvent ev) {

        // Whether the parent takes over the gesture is left to the drag helper, which can only
        // begin a drag on a view that tryCaptureView accepts.
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent ev) {
        if (viewDragHelper != null) {
            viewDragHelper.processTouchEvent(ev);
        }

        // Touch events still reach the base behavior, and its result is what gets returned.
        return super.onTouchEvent(parent, child, ev);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // With no dependencies declared, CoordinatorLayout never calls onDependentViewChanged for
        // this child.
        return false;
    }


    // 每次布局时重新创建拖拽辅助类
    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        viewDragHelper = ViewDragHelper.create(parent, mCallback);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }


    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    // 从不接收嵌套滚动，只重置展开标记
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {

        Log.e("TestBehavior  onStart", "child=" + child + "; directTargetChild=" + directTargetChild);
        openBottomSheet = false;
        return false;
    }


    private class DragCallback extends ViewDragHelper.Callback {


        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            openBottomSheet = false;
            return child instanceof RelativeLayout; // 只捕获 RelativeLayout
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {

            if (child instanceof RelativeLayout) {
                // dy is this event's movement, not the total since touch-down, and negative means
                // upward: a step of -150 opens the sheet, while a slow drag made of -20 steps
                // never does.
                if (dy < -100 && !openBottomSheet && mRecyclerView != null) {
                    openBottomSheet = true;
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(mRecyclerView);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            return 0; // 直接返回 0，不让其移动
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // Any positive range lets the helper treat vertical movement as a drag once touch slop
            // is passed; the exact size matters little here because the clamp always returns 0.
            return 10000;
        }


        /**
         * Nothing to settle on release, since the clamp kept the view at top 0 throughout.
         */
        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        }

    }

    /**
     * One callback instance, shared by every helper that onLayoutChild creates.
     */
    private ViewDragHelper.Callback mCallback = new DragCallback();


}
