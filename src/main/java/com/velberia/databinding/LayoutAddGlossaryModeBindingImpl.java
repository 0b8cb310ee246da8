/*
 * Builds a LayoutAddGlossaryModeBinding from an inflated layout whose root is llAddModeRoot, and
 * tracks whether a rebind is pending. mapBindings fills a four-slot array, with the root in slot 0
 * and the ids in sViewsWithIds naming slots 1 to 3. The private constructor passes these slots
 * straight through in order. invalidateAll, hasPendingBindings and executeBindings share one dirty
 * flag under this object's lock; nothing else is bound.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class LayoutAddGlossaryModeBindingImpl extends LayoutAddGlossaryModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.bev fills slot 1 (llLocal), R.id.bfa fills slot 2 (llPic) and R.id.bg_ fills slot 3
        // (llTxt).
        sViewsWithIds.put(R.id.bev, 1);
        sViewsWithIds.put(R.id.bfa, 2);
        sViewsWithIds.put(R.id.bg_, 3);
    }

    public LayoutAddGlossaryModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutAddGlossaryModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayoutCompat) bindings[0], (LinearLayoutCompat) bindings[1], (LinearLayoutCompat) bindings[2], (LinearLayoutCompat) bindings[3]);
        // Clears the root's plain tag after the views are mapped; setRootTag then attaches this
        // binding to the root under its own key.
        this.llAddModeRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
