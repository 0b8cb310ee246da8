/*
 * Concrete binding for new_dialog_choose_touxiang. At construction it walks the inflated tree
 * once, collecting the root LinearLayout and the two id-carrying children into an array, and hands
 * the children to the parent constructor. No variables or observable fields exist. The
 * invalidateAll, requestRebind and executeBindings cycle therefore only sets and clears one dirty
 * bit.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class NewDialogChooseTouxiangBindingImpl extends NewDialogChooseTouxiangBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, which marks everything dirty until the constructor's
     * invalidateAll narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        // Slot 0 is reserved for the root, so the ids map to slots 1 and 2, and mapBindings is
        // asked for 3 slots in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.from_take_photo, 1);
        sViewsWithIds.put(R.id.from_gallery, 2);
    }

    public NewDialogChooseTouxiangBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NewDialogChooseTouxiangBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: fromGallery
        // comes from slot 2 and fromTakePhoto from slot 1.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that mapping read from the root. setRootTag then stores this
        // binding under the data-binding key, so later lookups on the root view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind is called outside the lock so that scheduling the pass does not hold this
        // object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After the constructor this stays true until the scheduled executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports success for any variableId.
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
            // Only clears the flags, since there are no expressions to evaluate; a rebind changes
            // no view.
            mDirtyFlags = 0;
        }
    }
}
