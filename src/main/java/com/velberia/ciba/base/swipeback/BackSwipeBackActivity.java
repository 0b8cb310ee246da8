/*
 * A FragmentActivity that hands its swipe-back behaviour to a SwipeBackActivityHelper created in
 * onCreate. onPostCreate and onDestroy forward to the helper after the superclass call. View
 * lookups fall back to the helper when the activity's own hierarchy has no match. Finishing by
 * swipe first makes the window translucent, while back presses and finish turn off the layout's
 * shadow before closing.
 */
package com.velberia.ciba.base.swipeback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Swipe-back variant of {@link FragmentActivity}, see also {@link SwipeBackActivity}.
 */
@Deprecated
public class BackSwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper exists only from here on, and getSwipeBackLayout dereferences it unchecked,
        // so swipe-back calls made before onCreate throw a NullPointerException.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHelper.onDestroy();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // mHelper is null until onCreate assigns it, so this check keeps early lookups from
        // failing.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setEnableGesture(enable);
        }
    }

    @Override
    public void scrollToFinishActivity() {
        // Calls super.finish directly, so the shadow-disabling step in this class's finish is
        // skipped on this path.
        Utils.convertActivityToTranslucent(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // This requires getSwipeBackLayout to return a non-null layout here, unlike finish, which
        // checks for null.
        getSwipeBackLayout().setDrawShadow(false);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        SwipeBackLayout sw = getSwipeBackLayout();
        if (sw != null) {
            sw.setDrawShadow(false);
        }
        super.finish();
    }
}
