/*
 * Content view for a swipe row that reads the open state of the SlideDeleteHorizontalScrollView
 * two levels above it. If the row is open when a press begins, long press is switched off for that
 * gesture. If it is still open on release, the row animates closed and the tap is cancelled rather
 * than delivered as a click.
 */
package com.velberia.comui.slide_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;

public class SlideDeleteItemRelativeLayout extends StylableRelativeLayout {

    private boolean mIsMaxWhenDown;
    private OnLongClickListener mOnLongClickListener;

    public SlideDeleteItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Only non-null listeners are remembered, so clearing the view's listener on an open row
        // does not lose the one to restore later.
        if (l != null) {
            mOnLongClickListener = l;
        }
        super.setOnLongClickListener(l);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        SlideDeleteHorizontalScrollView horizontalScrollView = null;
        if (parent != null && parent.getParent() != null) {
            if (parent.getParent() instanceof SlideDeleteHorizontalScrollView) {
                horizontalScrollView = (SlideDeleteHorizontalScrollView) parent.getParent();
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (horizontalScrollView != null) {
                    mIsMaxWhenDown = horizontalScrollView.mIsMax;
                }
                if (!mIsMaxWhenDown) {
                    if (mOnLongClickListener != null) {
                        setOnLongClickListener(mOnLongClickListener);
                    }
                } else {
                    setOnLongClickListener(null);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsMaxWhenDown && horizontalScrollView != null && horizontalScrollView.mIsMax) {
                    horizontalScrollView.smoothScrollToZero();
                    // The release is replayed to the layout as a cancel so the press ends without
                    // a click, then the original event is reported as handled.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
