package com.velberia.ciba.base.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Gives an activity a {@link SwipeBackLayout}: the window is made transparent on create and the
 * layout is put around the content after create.
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // A transparent window lets what lies below show through while the content is dragged
        // aside.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
        // Must run before onPostCreate, which uses the layout built here.
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Runs on each left edge touch, before the content starts to move.
                Utils.convertActivityToTranslucent(mActivity);
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
    }

    public void onPostCreate() {
        // Called after create so the content view is already in the decor to be wrapped.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public void onDestroy() {
        // After this findViewById returns null; the layout stays in the view tree.
        mSwipeBackLayout = null;
    }

    public <T extends View> T findViewById(int id) {
        // Null before onActivityCreate and after onDestroy.
        return mSwipeBackLayout == null ? null : mSwipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
