package com.velberia.comui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * List that lays its adapter's rows out side by side and scrolls sideways (drag and fling). A tap
 * on a row calls the item click listener; {@link #setSelection(int)} scrolls that row to the
 * middle.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mScrollX;
    /**
     * mSelectedPosition is applied at every layout. mPendingSelection lives only until the next
     * layout that can center it.
     */
    private int mSelectedPosition = INVALID_POSITION;
    private int mPendingSelection = INVALID_POSITION;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change rebuilds every row from scratch, with no view reuse.
            rebuildChildren();
        }

        @Override
        public void onInvalidated() {
            rebuildChildren();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling. Returning true lets the detector go on to report
                // scrolls and flings.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the last x minus the current x, so a drag to the left raises
                // mScrollX and moves the rows left.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a fling to the right moves toward a smaller scroll
                // x. The range is the same 0..getMaxScrollX() as for drags.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, getMaxScrollX(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index serves as the adapter position; this holds because
                        // rebuildChildren adds one child per adapter row, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts at the left edge; the selection is kept.
        mScrollX = 0;
        rebuildChildren();
    }

    @Override
    public View getSelectedView() {
        return mSelectedPosition == INVALID_POSITION ? null : getChildAt(mSelectedPosition);
    }

    @Override
    public void setSelection(int position) {
        mSelectedPosition = position;
        mPendingSelection = position;
        requestLayout();
    }

    private void rebuildChildren() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // No convertView is passed, so the adapter must build a new row each time.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Rows without params wrap their width and fill the height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Adding in layout skips a layout request for each row; a single request follows
                // the loop.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Only a fixed positive width is kept; wrap_content and match_parent are both measured
            // unbounded. Every row gets exactly the inner height.
            int widthSpec = params != null && params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A selection beyond the row count stays pending for a later layout.
        if (mPendingSelection != INVALID_POSITION && mPendingSelection < getChildCount()) {
            int offset = 0;
            for (int i = 0; i < mPendingSelection; i++) {
                offset += getChildAt(i).getMeasuredWidth();
            }
            int childWidth = getChildAt(mPendingSelection).getMeasuredWidth();
            // Centers the row: with rows 100 wide in a 300-wide view, row 3 gives an offset of 300
            // and a scroll of 300 - 100 = 200, clamped below.
            mScrollX = offset - (getWidth() - childWidth) / 2;
            mPendingSelection = INVALID_POSITION;
        }
        // Clamped at every layout, since rows or the width may have changed since the last scroll.
        mScrollX = Math.max(0, Math.min(mScrollX, getMaxScrollX()));
        int x = getPaddingLeft() - mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + width, getPaddingTop() + child.getMeasuredHeight());
            child.setSelected(i == mSelectedPosition);
            x += width;
        }
    }

    private int getMaxScrollX() {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        // 0 when the rows fit within the padded width, so nothing scrolls.
        return Math.max(0, total - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void scrollToX(int x) {
        int clamped = Math.max(0, Math.min(x, getMaxScrollX()));
        // Layout is redone only when the position actually moves.
        if (clamped != mScrollX) {
            mScrollX = clamped;
            requestLayout();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each fling frame goes through the same clamp and relayout as a drag.
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        // Any move is taken from the children, so rows still get taps but never drags. Events seen
        // here also feed the detector, so it has the down.
        return ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall back to AdapterView.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
