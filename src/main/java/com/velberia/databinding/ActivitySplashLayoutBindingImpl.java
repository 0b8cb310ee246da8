/*
 * Binds the splash layout's view references. mapBindings fills a two-slot array: slot 1, from
 * R.id.viewpager, becomes the parent's AHBottomNavigationViewPager, and slot 0, the root
 * CustomInsetsLinearLayout, stays in this class. There are no variables or observed fields, so the
 * lock-guarded dirty bit only tracks whether a scheduled rebind has run, and executeBindings just
 * clears it.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ActivitySplashLayoutBindingImpl extends ActivitySplashLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 1);
    }
    // views
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout mboundView0;

    public ActivitySplashLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivitySplashLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager) bindings[1]
            );
        // The cast assumes the layout's root is a CustomInsetsLinearLayout; any other root type
        // throws ClassCastException here.
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variable, @Nullable Object variableValue) {

        // Reports every variable id as handled and ignores its value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 makes hasPendingBindings return false until invalidateAll sets the bit
        // again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
