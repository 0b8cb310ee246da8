package com.velberia.intelligentWriting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The correction screen's name for {@link com.velberia.proofread.view.BottomSheetBehavior}: a
 * bottom sheet whose middle stop is a height in pixels and whose callbacks get the sheet's top on
 * the screen as slideOffset.
 */
public class BottomSheetBehavior<V extends View> extends com.velberia.proofread.view.BottomSheetBehavior<V> {

    /**
     * Lets callers name the callback type through this package.
     */
    public abstract static class BottomSheetCallback extends com.velberia.proofread.view.BottomSheetBehavior.BottomSheetCallback {
    }

    public BottomSheetBehavior() {
        super();
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> BottomSheetBehavior<V> from(@NonNull V view) {
        com.velberia.proofread.view.BottomSheetBehavior<V> behavior = com.velberia.proofread.view.BottomSheetBehavior.from(view);
        // A sheet whose behavior is the base class, and not this subclass, is rejected here
        // instead of failing at the cast.
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }
}
