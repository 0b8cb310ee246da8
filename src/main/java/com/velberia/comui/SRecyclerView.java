/*
 * Narrows RecyclerView's touch interception so a drag is claimed only when it passes the touch
 * slop along an axis the layout manager can scroll. Down and pointer-down events record which
 * pointer to track and its rounded start position, then still reach RecyclerView. A move compares
 * the tracked pointer's offset against mTouchSlop, which setScrollingTouchSlop keeps equal to the
 * slop mode given to the superclass. Once the list is already dragging, or for any other action,
 * RecyclerView decides alone.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SRecyclerView extends RecyclerView {

    /**
     * Sentinel for "no pointer tracked"; findPointerIndex returns a negative index for it, so
     * moves are not intercepted until a down arrives.
     */
    private final static int INVALID_POINTER = -1;
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mScrollPointerId = INVALID_POINTER;
    /**
     * Starts as the default scaled slop and is kept in step by setScrollingTouchSlop.
     */
    private int mTouchSlop;

    public SRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SRecyclerView(Context context) {
        this(context, null);
    }

    public SRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // The superclass switches its own slop for the same constant; mirroring it here keeps both
        // thresholds equal, and unknown constants leave mTouchSlop unchanged.
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The masked action strips the pointer index bits, so secondary-finger downs match
        // ACTION_POINTER_DOWN.
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Adding 0.5f before the cast rounds positive coordinates to the nearest pixel;
                // for example, 12.6 becomes 13.
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
            }break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the tracked pointer and restarts the slop measurement from
                // where it landed.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
            }break;
            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                // If the tracked pointer is absent from this event, the gesture is not
                // intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // only intercept once the move passes the slop along a direction the layout can scroll
                    boolean startScroll = false;
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    final boolean canScrollH = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollV = getLayoutManager().canScrollVertically();
                    // Worked example with a slop of 16 on a horizontal-only list: dx=30, dy=10
                    // starts a scroll; dx=20, dy=30 does not, because the drag is mostly across
                    // the axis and canScrollV is false.
                    if (canScrollH && Math.abs(dx) > mTouchSlop) {
                        startScroll = Math.abs(dx) >= Math.abs(dy) || canScrollV;
                    }
                    // When both axes scroll and both pass the slop, this result overwrites the one
                    // above, though with both axes scrollable it is true either way.
                    if (canScrollV && Math.abs(dy) > mTouchSlop) {
                            startScroll = Math.abs(dy) >= Math.abs(dx) || canScrollH;
                    }
                    if (startScroll) {
                        // RecyclerView still sees the move and updates its own state; the event is
                        // claimed only if it also agrees.
                        startScroll &= super.onInterceptTouchEvent(e);
                    }

                    return startScroll;
                } else {
                    return super.onInterceptTouchEvent(e);
                }
            }
            default:{
                return super.onInterceptTouchEvent(e);
            }
        }
        // Down and pointer-down events arrive here after their start points are recorded, so
        // RecyclerView records the gesture too.
        return super.onInterceptTouchEvent(e);
    }
}
