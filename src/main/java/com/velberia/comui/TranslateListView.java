package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * List of a dictionary result inside {@link TranslateScrollView}. The scroll view scrolls first;
 * once it has scrolled to its end it turns this list's scroll state on, and the list takes the
 * touches until it is back at its top and dragged further down, when it hands them back.
 */
public class TranslateListView extends ListView {

    private TranslateScrollView mScrollView;
    private boolean mScrollState = false;
    private float mLastY;

    public TranslateListView(Context context) {
        super(context);
    }

    public TranslateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(TranslateScrollView scrollView) {
        mScrollView = scrollView;
    }

    /** Whether this list, rather than the scroll view around it, scrolls. */
    public void setScrollState(boolean scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a scroll view set, this behaves as a plain ListView.
        if (mScrollView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = ev.getY();
                    // At the start of each gesture, the scroll state decides whether the outer
                    // scroll view may take it over.
                    mScrollView.requestDisallowInterceptTouchEvent(mScrollState);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Direction is judged against the previous event, not the down point.
                    boolean pullingDown = ev.getY() > mLastY;
                    mLastY = ev.getY();
                    // At the top and pulled down, scrolling goes back to the scroll view. The
                    // state stays off until the scroll view turns it on again.
                    if (mScrollState && pullingDown && !canScrollVertically(-1)) {
                        mScrollState = false;
                    }
                    mScrollView.requestDisallowInterceptTouchEvent(mScrollState);
                    break;
                default:
                    break;
            }
        }
        // Events are always passed on, so the list still sees them even when the scroll view takes
        // over.
        return super.dispatchTouchEvent(ev);
    }
}
