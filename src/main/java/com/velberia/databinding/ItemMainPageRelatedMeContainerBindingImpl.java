/*
 * Concrete binding for the container layout, which holds one included layout whose binding is
 * realData. The static tables put container in slot 1, the included binding in slot 2, player in 3
 * and clipboard in 4, with the root FrameLayout in slot 0. invalidateAll and setLifecycleOwner are
 * forwarded to realData, hasPendingBindings also asks it, and executeBindings runs its pending
 * work. In mDirtyFlags, bit 0x1 records a change reported by realData and bit 0x2 records a full
 * invalidation.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ItemMainPageRelatedMeContainerBindingImpl extends ItemMainPageRelatedMeContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The view in slot 1 includes item_main_page_real_related_me, and that layout's binding
        // goes in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"item_main_page_real_related_me"},
            new int[] {2},
            new int[] { com.velberia.R.layout.item_main_page_real_related_me});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.player, 3);
        sViewsWithIds.put(R.id.clipboard, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemMainPageRelatedMeContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMainPageRelatedMeContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed field, realData, which onFieldChange receives as
        // localFieldId 0.
        super(bindingComponent, root, 1
            , (com.velberia.mainpagev10.view.RelatedMeClipboardFrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.velberia.mainpagev10.view.RelatedMeAudioPlayerFrameLayout) bindings[3]
            , (com.velberia.databinding.ItemMainPageRealRelatedMeBinding) bindings[2]
            );
        this.container.setTag(null);
        // The root is kept here because no parent field holds slot 0.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidation bit, then invalidates realData as well so both
                // bindings rebind.
                mDirtyFlags = 0x2L;
        }
        realData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work if realData has any.
        if (realData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        realData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRealData((com.velberia.databinding.ItemMainPageRealRelatedMeBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks this binding dirty; any other id returns false and leaves the flags
     * unchanged.
     */
    private boolean onChangeRealData(com.velberia.databinding.ItemMainPageRealRelatedMeBinding RealData, int fieldId) {
        switch (fieldId) {
            // 0: the whole included binding changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears the flags first, then lets realData run its own pending bindings.
        executeBindingsOn(realData);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
