/*
 * Concrete binding for the big-image ad layout. It has no bound variables, so a single dirty bit
 * tracks whether a rebind is due. Construction maps the root, stores it as operation, retags it
 * and calls invalidateAll. That queues an executeBindings pass, which only clears the bit.
 * hasPendingBindings reads the same flag under the same lock.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.mainpagev10.view.MainAdSuperbBigImageFrameLayout;

public class ItemMainPageRealSuperbBigImageAdBindingImpl extends ItemMainPageRealSuperbBigImageAdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemMainPageRealSuperbBigImageAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1 with null include and id tables means mapBindings returns a one-element
        // array whose entry is the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemMainPageRealSuperbBigImageAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MainAdSuperbBigImageFrameLayout) bindings[0]
            );
        // The layout's tag is removed before setRootTag stores this binding on the root. Swapping
        // the two calls would erase the binding tag.
        this.operation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit covers the whole binding. requestRebind then asks the library to
                // run executeBindings later instead of at once.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the writers, so a thread polling for pending work sees a cleared
            // flag only after executeBindings has run.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no views driven by variables, clearing the flag under the lock completes the
        // rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
