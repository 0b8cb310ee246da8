package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.velberia.MainOld;
import com.velberia.interfaces.IOnChangeScreen;

/**
 * Side-by-side full-width screens (the help and start pages) paged by swiping. After each change
 * of {@link #whichScreen} the page shown by the host, if it is an {@link IOnChangeScreen}, is
 * told. Paging stops at {@link #MAX_SCREEN_COUNT} screens.
 */
public class Workspace extends ViewGroup {

    /**
     * In pixels per second, matching computeCurrentVelocity(1000).
     */
    private static final int SNAP_VELOCITY = 600;

    /** The screen shown now, from 0. */
    public int whichScreen = 0;
    /** How many screens can be paged through. */
    public int MAX_SCREEN_COUNT = Integer.MAX_VALUE;

    private MainOld mMain;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private float mLastMotionX;
    private float mDownX;
    private boolean mDragging;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Workspace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMain(MainOld main) {
        mMain = main;
    }

    private int getScreenCount() {
        return Math.min(getChildCount(), MAX_SCREEN_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each screen gets the workspace's own specs, so with an exact width every screen is
            // one workspace wide.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Keeps the current screen in view after a size change. This assumes all screens have the
        // same width.
        scrollTo(whichScreen * MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                // Screens are laid out left to right, with gone ones skipped, so screen i starts
                // at i * width only when all are visible.
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    public void snapToScreen(int screen) {
        int count = getScreenCount();
        // One step past the last screen is allowed, so a page can react to being swiped beyond it.
        screen = Math.max(0, Math.min(screen, count));
        // whichScreen may be one past the last screen, but the scroll stops at the last one. With
        // 3 screens, screen 3 scrolls to screen 2; with none, to 0.
        int target = Math.min(screen, Math.max(0, count - 1));
        int delta = target * getWidth() - getScrollX();
        // Two milliseconds per pixel: a 720 px move takes 1440 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
        if (screen != whichScreen) {
            whichScreen = screen;
            if (mMain != null && mMain.currentPage instanceof IOnChangeScreen) {
                ((IOnChangeScreen) mMain.currentPage).onChangeScreen();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mDownX = ev.getX();
                // A touch landing while a snap is still animating is intercepted at once.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel from the down point counts, so vertical drags stay with
                // the child.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                // Up and cancel end the drag.
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = event.getX();
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (mLastMotionX - event.getX());
                mLastMotionX = event.getX();
                int maxScroll = Math.max(0, (getScreenCount() - 1) * getWidth());
                // Allows dragging up to a third of a width past the last screen. With 3 screens
                // 900 px wide, scroll goes up to 1800 + 300 = 2100.
                int next = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll + getWidth() / 3));
                scrollTo(next, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                int current = whichScreen;
                // Positive velocity means the finger moved right, so go back a screen. On screen 0
                // this falls through to rounding to the nearest screen.
                if (velocityX > SNAP_VELOCITY && current > 0) {
                    snapToScreen(current - 1);
                } else if (velocityX < -SNAP_VELOCITY) {
                    // This may ask for one past the last screen; snapToScreen clamps it.
                    snapToScreen(current + 1);
                } else {
                    // Snaps to the nearest screen: scroll 1400 at width 900 gives (1400 + 450) /
                    // 900 = 2. max(1, …) avoids dividing by zero at width 0.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        // Consumes every event so the rest of the gesture arrives here.
        return true;
    }
}
