package com.velberia.ciba.base.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content so it can be dragged away from the left edge; released past the
 * threshold (or flung) the activity finishes.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    /**
     * Fraction of the width: with 1080 px the threshold is 324 px.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    private static final int FULL_ALPHA = 255;
    /**
     * Alpha 0x99 is the darkest scrim, shown when the content has not moved.
     */
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;

    /**
     * Told about the drag: its state and how far it has gone, an edge touch, and the moment the
     * threshold is first passed.
     */
    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private boolean mDrawShadow = true;
    private boolean mInLayout;
    private float mScrollPercent;
    private float mScrimOpacity;
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // 400 dp per second; at density 3 that is 1200 px per second.
        mDragHelper.setMinVelocity(400 * density);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setDrawShadow(boolean drawShadow) {
        mDrawShadow = drawShadow;
        invalidate();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Moves the content off screen to the right, finishing the activity when it gets there.
     */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            return;
        }
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), 0);
        invalidate();
    }

    /**
     * Puts this layout between the activity's decor view and its content.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // White, so the content covers the transparent window under it.
        decorChild.setBackgroundColor(Color.WHITE);
        // The decor's first child is the content; it moves into this layout, which takes its
        // place.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        try {
            // An out-of-range pointer index from the drag helper is taken as not intercepting.
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the content is placed, shifted by the drag offset; any other child is not laid out
        // here.
        mInLayout = true;
        if (mContentView != null) {
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
                    mContentView.getMeasuredHeight());
        }
        mInLayout = false;
    }

    @Override
    public void requestLayout() {
        // Layout requests made while this lays out its child are dropped, so a layout does not
        // schedule another.
        if (!mInLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mDrawShadow && mScrimOpacity > 0
                && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // The high byte read without sign, 0x99 = 153, scaled by opacity: at 30% dragged the
            // opacity is 0.7, giving 107.
            int alpha = (int) (((DEFAULT_SCRIM_COLOR & 0xff000000) >>> 24) * mScrimOpacity);
            canvas.save();
            // Only the strip left of the content, the part already uncovered, is dimmed.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24 | (DEFAULT_SCRIM_COLOR & 0xffffff));
            canvas.restore();
        }
        return ret;
    }

    @Override
    public void computeScroll() {
        // Opacity falls as the content moves right: 1 when closed, 0 when fully off.
        mScrimOpacity = 1 - mScrollPercent;
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        private boolean mIsScrollOverValid;

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Listeners hear every left edge touch, even when the touched view is not the content.
            boolean edgeTouched = mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
            if (edgeTouched) {
                for (SwipeListener listener : mListeners) {
                    listener.onEdgeTouch(EDGE_LEFT);
                }
                mIsScrollOverValid = true;
            }
            // Only the content and only from the left edge can be dragged.
            return view == mContentView && edgeTouched;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any positive range lets the helper start a horizontal drag over clickable children;
            // the clamp sets the real bounds.
            return 1;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mScrollPercent = Math.abs((float) left / mContentView.getWidth());
            mContentLeft = left;
            invalidate();
            // Falling back under the threshold rearms the event, so onScrollOverThreshold fires
            // once per crossing.
            if (mScrollPercent < DEFAULT_SCROLL_THRESHOLD && !mIsScrollOverValid) {
                mIsScrollOverValid = true;
            }
            // Only a user drag counts, not the settle after release.
            if (mDragHelper.getViewDragState() == STATE_DRAGGING && mScrollPercent >= DEFAULT_SCROLL_THRESHOLD
                    && mIsScrollOverValid) {
                mIsScrollOverValid = false;
                for (SwipeListener listener : mListeners) {
                    listener.onScrollOverThreshold();
                }
            }
            // Reached only when the content is fully off screen; isFinishing keeps finish from
            // running twice.
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                // No exit animation, since the content has already slid out.
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // A rightward fling, or a stop past 30%, slides out; a leftward fling always returns
            // to 0, even when past the threshold.
            int left = xvel > 0 || (xvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD) ? width : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its width, so it never moves left of its place.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : mListeners) {
                listener.onScrollStateChange(state, mScrollPercent);
            }
        }
    }
}
