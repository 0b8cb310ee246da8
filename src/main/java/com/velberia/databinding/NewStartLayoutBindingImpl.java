/*
 * Concrete binding for new_start_layout. The public constructor walks the tree into a six-slot
 * array: slot 0 is the root RelativeLayout and slots 1 to 5 are the id-carrying children. It then
 * passes the children to the parent constructor in that constructor's parameter order. No
 * variables are bound, so invalidateAll, requestRebind and executeBindings only set and clear one
 * dirty bit.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class NewStartLayoutBindingImpl extends NewStartLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * -1 sets every bit; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    static {
        // Slots 1 to 5 follow the order of the puts, and slot 0 stays reserved for the root,
        // giving the 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.protocol_image, 1);
        sViewsWithIds.put(R.id.logo_text, 2);
        sViewsWithIds.put(R.id.tips_tv, 3);
        sViewsWithIds.put(R.id.agree_btn, 4);
        sViewsWithIds.put(R.id.not_agree_btn, 5);
    }

    public NewStartLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NewStartLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered to match the parent's parameters. For example, agreeBtn is first
        // there but comes from slot 4 because agree_btn was mapped to 4, and logoText comes from
        // slot 2.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag read from the root while mapping. setRootTag then records this binding on
        // the root under the data-binding key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, so scheduling the pass does not hold this
        // object's monitor.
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
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view is written because the layout declares no
            // expressions.
            mDirtyFlags = 0;
        }
    }
}
