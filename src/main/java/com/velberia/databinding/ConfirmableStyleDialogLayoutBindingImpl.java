/*
 * Concrete binding for the confirmable dialog layout. It finds the five views by id, hands them to
 * the abstract parent in its parameter order, and tracks one dirty flag. executeBindings writes
 * nothing to the views and only clears that flag, so hasPendingBindings is true from construction
 * until the first rebind runs.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ConfirmableStyleDialogLayoutBindingImpl extends ConfirmableStyleDialogLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, ids fill
        // slots 1 to 5, and so mapBindings is asked for 6 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.des_tv, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_delete, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ConfirmableStyleDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConfirmableStyleDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are put back into the parent's parameter order, which is not slot order. For
        // example, btn_cancel is in slot 3 and becomes btnCancel, and btn_confirm is in slot 5 and
        // becomes btnConfirm.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[5]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root, so later lookups on that view can return it.
        setRootTag(root);
        // Field initializers have already run at this point, so invalidateAll replaces the
        // all-ones starting value with 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set. Writing it under the lock keeps it consistent with the
                // reads in hasPendingBindings and the reset in executeBindings.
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
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id and value is ignored, and true is returned, so calling this never changes any
        // view.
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
            // Clearing the flag is the only work done here. After it, hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
