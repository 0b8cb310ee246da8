/*
 * Applies the same open-row handling as SlideDeleteItemLinearLayout to a relative layout. A touch
 * that starts while the enclosing SlideDeleteHorizontalScrollView is open closes it on release and
 * produces neither a click nor a long click.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;

public class SlideDeleteItemRelativeLayout extends StylableRelativeLayout {

    public SlideDeleteItemRelativeLayout(Context context) {
        super(context);
    }

    public SlideDeleteItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private boolean mIsMaxWhenDown;
    private OnLongClickListener mOnLongClickListener;

    /**
     * Null only detaches the listener for the current gesture. The last non-null listener is kept
     * in mOnLongClickListener and restored on the next down over a closed row.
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
        SlideDeleteHorizontalScrollView scrollView = null;

        ViewParent parent = this.getParent();

        // 获取 父亲的 父亲的布局-->滑动删除的自定义布局
        if (parent != null && parent.getParent() != null
                && parent.getParent() instanceof SlideDeleteHorizontalScrollView) {
            scrollView = (SlideDeleteHorizontalScrollView) parent.getParent();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollView != null) {
                    // The open state is sampled once at down. The up branch also rechecks mIsMax,
                    // so a row that closed in between is not collapsed again.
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
                    // The cancel copy resets the press so no click fires, and it is then returned
                    // to the pool.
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
