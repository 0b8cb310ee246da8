/*
 * Binds the splash layout to its views. The static table maps three view ids to array slots 1 to
 * 3. The private constructor hands those slots to the superclass as title bar, button and web
 * view, and keeps slot 0 as the root LinearLayout. No variables or observed fields are bound, so
 * the dirty flag only records whether a bind is pending: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it.
 */
package com.velberia.read.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReadSplashLayoutBindingImpl extends ReadSplashLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 1 to 3 are listed here; slot 0 is read in the private constructor as the root
        // LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velberia.R.id.auf, 1);
        sViewsWithIds.put(com.velberia.R.id.s2, 2);
        sViewsWithIds.put(com.velberia.R.id.a3g, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ReadSplashLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array: the root in slot 0 plus the three id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReadSplashLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[2]
            , (com.velberia.ciba.base.view.BaseWebViewDelegate) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first bind pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so every change notification is ignored and reported
        // as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
