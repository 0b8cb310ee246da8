package com.velberia.ciba.ui.library.draglistview;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Starts drags on a {@link DragSortListView} from touches on a row's drag handle (the view with
 * the drag handle id), and draws the dragged row as a snapshot image. The drag begins when the
 * handle is pressed ({@link #ON_DOWN}), moved ({@link #ON_DRAG}) or long-pressed
 * ({@link #ON_LONG_PRESS}).
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    /**
     * Drag start modes for setDragInitMode.
     */
    public static final int ON_DOWN = 0;
    public static final int ON_DRAG = 1;
    public static final int ON_LONG_PRESS = 2;

    /**
     * Remove modes for setRemoveMode.
     */
    public static final int CLICK_REMOVE = 0;
    public static final int FLING_REMOVE = 1;

    private final DragSortListView listView;
    private final GestureDetector gestureDetector;
    private int dragHandleId;
    private boolean removeEnabled;
    private int clickRemoveId;
    private int removeMode = FLING_REMOVE;
    private boolean sortEnabled = true;
    private int dragInitMode = ON_DOWN;

    /**
     * -1 means the current press did not land on a handle. It is reset on up or cancel.
     */
    private int downPosition = -1;
    private int downY;
    private final int touchSlop;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
        // The touch slop is in pixels, scaled for screen density.
        touchSlop = android.view.ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
        gestureDetector = new GestureDetector(listView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // A long press starts a drag only in ON_LONG_PRESS mode and only when the down
                // landed on a handle.
                if (dragInitMode == ON_LONG_PRESS && downPosition != -1) {
                    DragSortController.this.listView.startDrag(downPosition, (int) e.getY());
                }
            }
        });
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    /** Fling-to-remove is not offered; the flag is kept for callers that turn it off. */
    public void setRemoveEnabled(boolean enabled) {
        removeEnabled = enabled;
    }

    public boolean isRemoveEnabled() {
        return removeEnabled;
    }

    /** The row view that removes its row on a click (click-remove mode); kept, like the flag. */
    public void setClickRemoveId(int id) {
        clickRemoveId = id;
    }

    /** {@link #CLICK_REMOVE} or {@link #FLING_REMOVE}; kept, like the flag. */
    public void setRemoveMode(int mode) {
        removeMode = mode;
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // When drag or sort is off, the event is not consumed and the gesture detector is not fed,
        // so no long press can fire.
        if (!listView.isDragEnabled() || !sortEnabled) {
            return false;
        }
        // The detector sees the down too, so long-press timing starts at the press.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = handlePosition((int) ev.getX(), (int) ev.getY());
                downY = (int) ev.getY();
                if (downPosition != -1 && dragInitMode == ON_DOWN) {
                    // The down is consumed only if the list really started a drag.
                    return listView.startDrag(downPosition, downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts once vertical travel exceeds the slop. With a slop of 16 px and a
                // down at y 100, a move to y 117 starts it, while y 116 does not. The isDragging
                // check prevents a second start.
                if (downPosition != -1 && dragInitMode == ON_DRAG && !listView.isDragging()
                        && Math.abs(ev.getY() - downY) > touchSlop) {
                    return listView.startDrag(downPosition, (int) ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downPosition = -1;
                break;
            default:
                break;
        }
        // Unhandled events return false so the list still scrolls and clicks.
        return false;
    }

    /** The list position whose drag handle is under (x, y), or -1. Without a handle id any row counts. */
    private int handlePosition(int x, int y) {
        int position = listView.pointToPosition(x, y);
        if (position == DragSortListView.INVALID_POSITION) {
            return -1;
        }
        // getChildAt takes an index among visible children. For position 12 with first visible 10,
        // the child is 2.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null) {
            return -1;
        }
        // An id of 0 means no handle is set, so a touch anywhere on a row counts.
        if (dragHandleId == 0) {
            return position;
        }
        View handle = row.findViewById(dragHandleId);
        // A handle that is invisible or gone never starts a drag.
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return -1;
        }
        Rect hit = new Rect();
        handle.getHitRect(hit);
        // The handle's rect is relative to its parent; offset it into the row's coordinates.
        View parent = (View) handle.getParent();
        // Each ancestor up to the row adds its offset, then the row adds its own. This puts the
        // rect in list coordinates, the same space as x and y. For a handle at (5, 5) in a
        // container at (100, 0) in a row at top 300, the result is (105, 305).
        while (parent != null && parent != row) {
            hit.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        hit.offset(row.getLeft(), row.getTop());
        return hit.contains(x, y) ? position : -1;
    }

    @Override
    public View onCreateFloatView(int position) {
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        // A row that is off screen or not yet laid out gives null. Bitmap.createBitmap would throw
        // on a zero size.
        if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes per pixel and keeps transparency. A 1080 by 200 row takes 864,000
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new android.graphics.Canvas(bitmap));
        ImageView image = new ImageView(listView.getContext());
        image.setImageBitmap(bitmap);
        image.setAlpha(0.9f);
        return image;
    }

    @Override
    public void onDragFloatView(View floatView, Point location, Point touch) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        // Drops the snapshot from the view when the float view is destroyed.
        if (floatView instanceof ImageView) {
            ((ImageView) floatView).setImageDrawable(null);
        }
    }
}
