/*
 * Adds a swipe-to-go-back gesture to an activity by handing the work to a helper created in
 * onCreate. The lifecycle callbacks forward to it in order: onActivityCreate, then onPostCreate,
 * then onDestroy. View lookups fall back to the helper when the activity's own views lack the id,
 * and finish turns off the layout's shadow before closing.
 */
package com.velberia.swipeback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velberia.ciba.base.swipeback.SwipeBackActivityBase;
import com.velberia.ciba.base.swipeback.SwipeBackActivityHelper;
import com.velberia.ciba.base.swipeback.SwipeBackLayout;
import com.velberia.ciba.base.swipeback.Utils;

/**
 * 不建议继续使用。
 */
@Deprecated
public class BackSwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {
    /**
     * Null until onCreate runs, so anything called earlier has to check it first.
     */
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        // The helper is asked only when the normal lookup finds nothing; the mHelper check covers
        // lookups made before onCreate assigns it.
        if (view == null && mHelper != null) {
            return (T) mHelper.findViewById(id);
        }
        return view;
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
        // The window is made translucent and then super.finish is called directly, so this path
        // skips the shadow switch-off in finish below.
        Utils.convertActivityToTranslucent(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        getSwipeBackLayout().setDrawShadow(false);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        if (swipeBackLayout != null){
            swipeBackLayout.setDrawShadow(false);
        }
        super.finish();
    }
}
