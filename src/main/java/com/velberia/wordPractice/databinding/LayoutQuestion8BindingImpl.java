/*
 * Concrete binding for the four-option layout: it resolves the views from an inflated root and
 * tracks whether a rebind is pending. The public constructor has mapBindings walk the view tree
 * into a five-slot array, where slot 0 is the root and slots 1 to 4 come from the id table in the
 * static block, and the private constructor casts those slots for the superclass. With no
 * variables to bind, the dirty flag is the only state: invalidateAll sets it, requestRebind
 * schedules executeBindings, and executeBindings clears it.
 */
package com.velberia.wordPractice.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class LayoutQuestion8BindingImpl extends LayoutQuestion8Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array, and slots 1 to 4 must line
        // up with the cast order in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.d4z, 1);
        sViewsWithIds.put(R.id.d50, 2);
        sViewsWithIds.put(R.id.d51, 3);
        sViewsWithIds.put(R.id.d52, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat boundView0;

    public LayoutQuestion8BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers slot 0 for the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutQuestion8BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.boundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root, so the
        // binding can later be found from the view.
        this.boundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is all ones at this point;
        // invalidateAll narrows it to 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the read in hasPendingBindings and the clear
        // in executeBindings.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
