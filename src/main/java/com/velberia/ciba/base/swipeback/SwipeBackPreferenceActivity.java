/*
 * A PreferenceActivity with the same helper wiring as the other swipe-back activities. The helper
 * is built in onCreate, notified in onPostCreate, and consulted by findViewById when the normal
 * lookup returns null. Swipe-to-finish is handed to the layout's own scrollToFinishActivity rather
 * than finishing the activity directly.
 */
package com.velberia.ciba.base.swipeback;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

/**
 * The SwipeBackPreferenceActivity
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every swipe-back method here dereferences mHelper, so none may run before this
        // assignment.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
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
        // Unlike the other swipe-back activities, there is no null check, so this requires a
        // non-null layout.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Delegates the closing to the layout instead of converting to translucent and calling
        // finish as the other activities do.
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
