package com.velberia.main_v11;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior of the floating search result: a touch that starts on closeView (the big
 * close button) never starts a drag, and close() slides the sheet out of the screen.
 */
public class NewBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * The view whose touches are left to the view itself.
     */
    public View closeView;

    /**
     * Reused for every down event, so no Rect is allocated per touch.
     */
    private final Rect mCloseRect = new Rect();

    public NewBottomSheetBehavior() {
        super();
    }

    public NewBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of the given child of a CoordinatorLayout; one is installed when the layout
     * set another or none.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> NewBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior<?> behavior = lp.getBehavior();
        // A behavior of this class is returned as it is. Any other behavior is replaced, and the
        // new one starts with a null closeView.
        if (behavior instanceof NewBottomSheetBehavior) {
            return (NewBottomSheetBehavior<V>) behavior;
        }
        NewBottomSheetBehavior<V> newBehavior = new NewBottomSheetBehavior<>();
        lp.setBehavior(newBehavior);
        // Lays the child out again so the newly set behavior takes effect.
        view.requestLayout();
        return newBehavior;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // Only the down event is checked; every other event of the gesture goes straight to super.
        if (closeView != null && closeView.getVisibility() == View.VISIBLE
                && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the visible part of closeView counts as its area.
            closeView.getGlobalVisibleRect(mCloseRect);
            if (mCloseRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * Slides the sheet down out of the screen; the callback then reports STATE_HIDDEN.
     */
    public void close(View bottomSheet) {
        // Must come before setState, because a sheet that is not hideable does not go to
        // STATE_HIDDEN. It stays hideable afterwards.
        setHideable(true);
        setState(STATE_HIDDEN);
    }
}
