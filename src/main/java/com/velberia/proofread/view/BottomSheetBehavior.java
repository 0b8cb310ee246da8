package com.velberia.proofread.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Bottom sheet whose middle (half-expanded) stop is given as a height in pixels: the sheet rests
 * with middleHeight pixels of it showing. Callbacks get the sheet's state changes and, on every
 * move, slideOffset is the sheet's current top on the screen, in pixels (not a 0..1 fraction).
 */
public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {

    /**
     * This is not a subclass of the material callback. It must be passed through
     * setBottomSheetCallback below, which wraps it and turns the slide into an int screen y.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, int slideOffset);
    }

    private int middleHeight;
    private int parentHeight;

    public BottomSheetBehavior() {
        super();
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMiddleHeight() {
        return middleHeight;
    }

    /**
     * If the parent has not been laid out yet, the ratio is applied at the next onLayoutChild.
     */
    public void setMiddleHeight(int middleHeight) {
        this.middleHeight = middleHeight;
        applyMiddleHeight();
    }

    public void setBottomSheetCallback(final BottomSheetCallback callback) {
        // Null removes the listener. Each non-null call wraps the callback anew.
        if (callback == null) {
            super.setBottomSheetCallback(null);
            return;
        }
        super.setBottomSheetCallback(new com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                int[] location = new int[2];
                bottomSheet.getLocationOnScreen(location);
                // The material float offset is dropped. location[1] is the sheet's top y on screen
                // in pixels.
                callback.onSlide(bottomSheet, location[1]);
            }
        });
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The parent's height is only known at layout. Reading it on every layout keeps the ratio
        // right after a size change.
        parentHeight = parent.getHeight();
        applyMiddleHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /** The half-expanded stop is a share of the parent's height, so it waits for the parent's size. */
    private void applyMiddleHeight() {
        // A zero or negative middleHeight, or no layout yet, leaves the current ratio unchanged.
        if (middleHeight > 0 && parentHeight > 0) {
            // Example: 600 px in a 2000 px parent gives 0.3. The clamp keeps the ratio strictly
            // between 0 and 1, which setHalfExpandedRatio requires, so a middleHeight taller than
            // the parent gives 0.99.
            float ratio = Math.min(0.99f, Math.max(0.01f, middleHeight / (float) parentHeight));
            setHalfExpandedRatio(ratio);
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> BottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }
}

