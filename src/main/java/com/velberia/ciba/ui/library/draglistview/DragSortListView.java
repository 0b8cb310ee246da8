package com.velberia.ciba.ui.library.draglistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place. A {@link FloatViewManager} (usually a
 * {@link DragSortController}) starts the drag and supplies the floating copy of the row; while it
 * moves, the row under the finger is the drop target, and on release the {@link DropListener}
 * gets the adapter positions (headers not counted) to move from and to.
 */
public class DragSortListView extends ListView {

    /**
     * Supplies the floating copy of a row during a drag. A null float view means startDrag refuses
     * the drag.
     */
    public interface FloatViewManager {
        /** The view drawn under the finger while the row at this list position is dragged. */
        View onCreateFloatView(int position);

        /**
         * Any change the manager makes to location.y becomes the drawn top of the float view. The
         * x in location is never used for drawing, because dispatchDraw always places the view at
         * the left padding.
         */
        void onDragFloatView(View floatView, Point location, Point touch);

        /**
         * Called once when a drag ends, whether by release or cancel. isDragging() already returns
         * false at that point.
         */
        void onDestroyFloatView(View floatView);
    }

    /**
     * Called only on release, never on cancel. from and to are adapter positions (headers not
     * counted) in the range 0 to count - 1, and they always differ.
     */
    public interface DropListener {
        void drop(int from, int to);
    }

    private FloatViewManager floatViewManager;
    private DropListener dropListener;
    private boolean dragEnabled = true;

    private View floatView;
    /**
     * -1 whenever no drag is running.
     */
    private int dragFrom = -1;
    /**
     * Top of the float view in list coordinates. dispatchDraw and targetPosition both read it.
     */
    private int floatTop;
    /**
     * Distance from the row's top to the finger, so the row keeps its grip point. For example, a
     * row top of 200 touched at 230 gives 30, and a finger at 400 then puts the top at 370.
     */
    private int touchOffsetY;
    private final Point floatLocation = new Point();
    private final Point touchPoint = new Point();

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return floatView != null;
    }

    /**
     * Starts dragging the row at list position position (headers counted), touched at y. Rows
     * outside the adapter's own items (headers, footers) cannot be dragged.
     */
    public boolean startDrag(int position, int touchY) {
        // Only one drag at a time: a second call while a float view exists is refused.
        if (!dragEnabled || floatViewManager == null || floatView != null) {
            return false;
        }
        // position counts header rows. With 2 headers, list position 3 is adapter item 1.
        int adapterPosition = position - getHeaderViewsCount();
        if (getAdapter() == null || adapterPosition < 0 || adapterPosition >= itemCount()) {
            return false;
        }
        // The row must be on screen: children are indexed from the first visible position, so an
        // off-screen row gives null.
        View row = getChildAt(position - getFirstVisiblePosition());
        View created = floatViewManager.onCreateFloatView(position);
        if (row == null || created == null) {
            return false;
        }
        // The float view gets the list's inner width and exactly the row's height, so it covers
        // the row it replaces. It is laid out at 0,0 because dispatchDraw translates the canvas to
        // place it.
        created.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        created.layout(0, 0, created.getMeasuredWidth(), created.getMeasuredHeight());
        floatView = created;
        dragFrom = adapterPosition;
        touchOffsetY = touchY - row.getTop();
        floatTop = row.getTop();
        // The row is hidden so only the floating copy shows. finishDrag makes the rows visible
        // again.
        row.setVisibility(View.INVISIBLE);
        // Keeps scrolling parents from taking over the gesture while the drag runs.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    /** Number of the adapter's own rows, without headers and footers. */
    private int itemCount() {
        return getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, every event comes to this list's onTouchEvent instead of going to the
        // rows.
        if (floatView != null) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (floatView == null) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloatView((int) ev.getX(), y);
                return true;
            case MotionEvent.ACTION_UP:
                // A last move before finishing, so the target is computed from where the finger
                // was released.
                moveFloatView((int) ev.getX(), y);
                finishDrag(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel restores the rows but reports no drop.
                finishDrag(false);
                return true;
            default:
                // Other actions, such as extra pointers, are consumed and ignored until the drag
                // ends.
                return true;
        }
    }

    private void moveFloatView(int x, int y) {
        int maxTop = getHeight() - floatView.getHeight();
        // Keeps the float view inside the list. With a list height of 1000 and a float height of
        // 100, maxTop is 900: a top of 950 becomes 900 and -20 becomes 0. A float taller than the
        // list stays at 0.
        floatTop = Math.max(0, Math.min(maxTop, y - touchOffsetY));
        floatLocation.set(getPaddingLeft(), floatTop);
        touchPoint.set(x, y);
        floatViewManager.onDragFloatView(floatView, floatLocation, touchPoint);
        floatTop = floatLocation.y;
        // Near the edges the list scrolls so rows out of sight can be reached.
        int edge = floatView.getHeight() / 2;
        if (y < edge) {
            smoothScrollBy(-edge, 50);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(edge, 50);
        }
        invalidate();
    }

    private void finishDrag(boolean drop) {
        // Must run before floatView is cleared, because targetPosition returns -1 without a float
        // view.
        int to = targetPosition();
        // Every child is made visible, not just one, because scrolling during the drag can move
        // the hidden row to another child index.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        View view = floatView;
        // Cleared before onDestroyFloatView, so isDragging() is already false inside the callback.
        floatView = null;
        if (floatViewManager != null && view != null) {
            floatViewManager.onDestroyFloatView(view);
        }
        // No drop on cancel, or when the release lands back on the starting row.
        if (drop && dropListener != null && dragFrom >= 0 && to >= 0 && to != dragFrom) {
            dropListener.drop(dragFrom, to);
        }
        dragFrom = -1;
        invalidate();
    }

    /** The adapter position of the row under the middle of the floating view, kept in range. */
    private int targetPosition() {
        if (floatView == null) {
            return -1;
        }
        // The row under the float's vertical middle is the target. A top of 370 and a height of
        // 100 test y = 420.
        int middle = floatTop + floatView.getHeight() / 2;
        // The horizontal centre is used, so the finger's x has no effect on the target.
        int position = pointToPosition(getWidth() / 2, middle);
        int count = itemCount();
        if (count <= 0) {
            return -1;
        }
        // Over padding, a divider gap, or below the last row, pointToPosition finds nothing.
        if (position == INVALID_POSITION) {
            View first = getChildAt(0);
            // Above the first row shown goes to the first visible item, below the rows to the last.
            if (first != null && middle < first.getTop()) {
                position = getFirstVisiblePosition();
            } else {
                position = getHeaderViewsCount() + count - 1;
            }
        }
        int adapterPosition = position - getHeaderViewsCount();
        // Maps header and footer positions to the nearest item. With 1 header, position 0 gives
        // -1, which becomes 0, and a footer becomes count - 1.
        return Math.max(0, Math.min(count - 1, adapterPosition));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the float view stays on top of them.
        if (floatView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), floatTop);
            floatView.draw(canvas);
            canvas.restore();
        }
    }
}
