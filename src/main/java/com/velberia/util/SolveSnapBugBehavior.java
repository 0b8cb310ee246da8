/*
 * AppBarLayout behavior that changes how nested-scroll stops are handled once a fling has begun.
 * After a fling starts, stop callbacks are swallowed until a touch-type stop clears the flag;
 * otherwise every stop is passed to the superclass as a touch stop, whatever its real type.
 */
package com.velberia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class SolveSnapBugBehavior extends AppBarLayout.Behavior {
    private boolean isFlinging;

    public SolveSnapBugBehavior() {
        super();
    }

    public SolveSnapBugBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
                                   AppBarLayout child, View target, int type) {
        if (isFlinging) {
            // 处理fling时的回弹
            if (type == ViewCompat.TYPE_TOUCH) {
                isFlinging = false;
            }
            return;
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                    View target, float velocityX, float velocityY) {
        // Set before the superclass handles the fling, so the following stop callbacks are ignored
        // until a touch-type stop arrives.
        isFlinging = true;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
