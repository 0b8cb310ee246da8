/*
 * Row content that keeps an open row from acting like a closed one. On a press it checks whether
 * the slide-delete scroll view two parents up is open. If it is, the view withholds its long-click
 * listener and turns the following release into a close instead of a click.
 */
package com.velberia.proofread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class SlideDeleteItemRelativeLayout extends RelativeLayout {

    private boolean mIsMaxWhenDown;

    private OnLongClickListener mOnLongClickListener;

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Only non-null listeners are cached, so clearing with null on a press keeps the listener
        // for a later press to restore.
        if (l != null) {
            mOnLongClickListener = l;
        }
        super.setOnLongClickListener(l);
    }

    public SlideDeleteItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        SlideDeleteHorizontalScrollView scrollView = null;
        if (parent != null && parent.getParent() != null
                && parent.getParent() instanceof SlideDeleteHorizontalScrollView) {
            scrollView = (SlideDeleteHorizontalScrollView) parent.getParent();
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (scrollView != null) {
                    mIsMaxWhenDown = scrollView.mIsMax;
                }
                // no long click while the item is slid open
                if (mIsMaxWhenDown) {
                    setOnLongClickListener(null);
                } else {
                    if (mOnLongClickListener != null) {
                        setOnLongClickListener(mOnLongClickListener);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on an open row closes it. The copied event is delivered as a cancel so the
                // pressed state is dropped without a click, then recycled because obtain takes it
                // from a pool.
                if (mIsMaxWhenDown && scrollView != null && scrollView.mIsMax) {
                    scrollView.smoothScrollToZero();
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;

        }
        return super.onTouchEvent(event);
    }
}
