/*
 * An AppBarLayout scrolling-content behavior that does not react when a child of the content asks
 * for a rectangle to be shown on screen.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class NoRequestChildRectangleOnScreenScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public NoRequestChildRectangleOnScreenScrollingViewBehavior() {
    }

    public NoRequestChildRectangleOnScreenScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onRequestChildRectangleOnScreen(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull Rect rectangle, boolean immediate) {
         // Returning false skips the base behavior's own handling of the request. The
         // CoordinatorLayout then treats it as not consumed.
         return false;
    }
}
