/*
 * Row content that sits two levels inside a SlideDeleteHorizontalScrollView and turns a tap on an
 * open row into a close. On down it notes whether the row was open and withholds the long-click
 * listener if so. On up it collapses the row and cancels its own press handling.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.velberia.ciba.ui.library.theme.widget.layout.StylableLinearLayout;

public class SlideDeleteItemLinearLayout extends StylableLinearLayout {

    public SlideDeleteItemLinearLayout(Context context) {
        super(context);
    }

    public SlideDeleteItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private boolean mIsMaxWhenDown;
    private OnLongClickListener mOnLongClickListener;
    private final static String TAG = "SlideDeleteItem";

    /**
     * Keeps the last non-null listener, so onTouchEvent can detach it by passing null and put it
     * back later.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        if (l != null) {
            mOnLongClickListener = l;
        }
        super.setOnLongClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.e(TAG, "action = " + ev.getAction());
        SlideDeleteHorizontalScrollView scrollView = null;
        ViewParent parent = getParent();
        if (parent != null && parent.getParent() != null && parent.getParent() instanceof SlideDeleteHorizontalScrollView) {
            scrollView = (SlideDeleteHorizontalScrollView) parent.getParent();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollView != null) {
                    // Without such a grandparent, the flag keeps its value from the previous
                    // gesture.
                    mIsMaxWhenDown = scrollView.mIsMax;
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
                if (mIsMaxWhenDown && scrollView != null && scrollView.mIsMax) {
                    scrollView.smoothScrollToZero();
                    // A cancelled copy of the up event clears the pressed state without firing a
                    // click. The copy is recycled after use, and returning true keeps the real up
                    // from reaching the base class.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
