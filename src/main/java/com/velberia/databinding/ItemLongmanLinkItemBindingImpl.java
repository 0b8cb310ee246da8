/*
 * Concrete binding for item_longman_link_item. mapBindings fills an array from the layout, the
 * private constructor keeps the root LinearLayout and passes the TextView up, and the rest is
 * dirty-flag bookkeeping. With no variables or observable fields, executeBindings writes nothing
 * to the views and only clears mDirtyFlags, which starts with all bits set and is reset to 1 by
 * invalidateAll.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ItemLongmanLinkItemBindingImpl extends ItemLongmanLinkItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id text goes into slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.text, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemLongmanLinkItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: the root and one view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLongmanLinkItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag; setRootTag then stores this binding on the root so it can be
        // found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a first pass, so hasPendingBindings is true until it runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered, so no change triggers a rebind.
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
