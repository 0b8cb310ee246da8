/*
 * Concrete binding for the UsageBox item layout, mapping the root LinearLayout to slot 0 by its
 * binding tag, and tv_heading and ll_expr to slots 1 and 2 by id. With no variables declared,
 * executeBindings sets no view values and only resets the dirty flag, which hasPendingBindings
 * reads.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.HyperLinkTextView;

public class ItemLongmanUsageBoxBindingImpl extends ItemLongmanUsageBoxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id-to-slot table is built once per class and shared by every instance.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_heading, 1);
        sViewsWithIds.put(R.id.ll_expr, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemLongmanUsageBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a three-element array ordered by these slots, which the private
        // constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemLongmanUsageBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (HyperLinkTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag read during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with bit 0x1 set so a rebind is pending until executeBindings empties the flag.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
