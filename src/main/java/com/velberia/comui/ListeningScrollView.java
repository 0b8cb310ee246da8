package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll view of a page with a header over a scrolling child (a list or a long result): it
 * scrolls until the header (the move distance, or the move-top view's height) is out of sight,
 * then leaves the touches to the child. With scroll-end enabled it may scroll on to its end.
 * It reports its scrolling to a listener.
 */
public class ListeningScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ListeningScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mScrollViewListener;
    private View mChildView;
    private View mMoveTopView;
    /**
     * -1 means no distance is set: with no move-top view, the child never takes over and scrollTo
     * never caps.
     */
    private int mMoveDistance = -1;
    private boolean mScrollEnable = true;
    private boolean mScrollEndEnable = false;
    private float mLastY;

    public ListeningScrollView(Context context) {
        super(context);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListeningScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    /** The scrolling content under the header. */
    public void setChildView(View childView) {
        mChildView = childView;
    }

    /** The header; its height is how far this view scrolls before the child takes over. */
    public void setMoveTopView(View moveTopView) {
        mMoveTopView = moveTopView;
    }

    public void setMoveDistance(int moveDistance) {
        mMoveDistance = moveDistance;
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    public void setScrollEndEnable(boolean scrollEndEnable) {
        mScrollEndEnable = scrollEndEnable;
    }

    private int getMoveDistance() {
        // The move-top view's height wins over mMoveDistance. Before layout that height is 0, so
        // the child takes over at once.
        if (mMoveTopView != null) {
            return mMoveTopView.getHeight();
        }
        return mMoveDistance;
    }

    /**
     * Whether the touch belongs to the child: the header is scrolled away and the child can still
     * scroll in the direction of the move.
     */
    private boolean childTakesOver(float deltaY) {
        int distance = getMoveDistance();
        if (mScrollEndEnable || mChildView == null || distance < 0 || getScrollY() < distance) {
            return false;
        }
        // Parsed as deltaY < 0 ? A : (B && C). A finger moving up asks whether the child can
        // scroll further down. A finger moving down also needs this view to sit at exactly the
        // distance, since scrollY >= distance already holds here.
        return deltaY < 0 ? mChildView.canScrollVertically(1) : mChildView.canScrollVertically(-1) && getScrollY() <= distance;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollEnable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // mLastY is set only on down, so deltaY is measured from the touch-down point, not
            // from the previous move.
            mLastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && childTakesOver(ev.getY() - mLastY)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, the down is not consumed, so this view gets no later events of that
        // gesture.
        if (!mScrollEnable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        int distance = getMoveDistance();
        // Without scroll-end, scrolling stops at the header. With a 300 px header, scrollTo(0,
        // 450) lands at 300.
        if (!mScrollEndEnable && mChildView != null && distance >= 0 && y > distance) {
            y = distance;
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
