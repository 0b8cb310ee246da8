/*
 * Concrete binding for dialog_share_bottom. The public constructor has mapBindings walk the root
 * view into a four-slot array, then the private constructor casts each slot into the parent's
 * fields. Slot 0 is the root LinearLayout, and slots 1 to 3 are the ids in sViewsWithIds. The
 * layout has no variables or observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set and clear mDirtyFlags and write nothing to the views.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class DialogShareBottomBindingImpl extends DialogShareBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These indexes are the slots the private constructor casts. For example, cancel maps to 3
        // and is read as bindings[3], so each entry must match its cast.
        sViewsWithIds.put(R.id.share_wechat, 1);
        sViewsWithIds.put(R.id.share_wechat_friend, 2);
        sViewsWithIds.put(R.id.cancel, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogShareBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogShareBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it. setRootTag then records this binding
        // on the root so the binding can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
            // Returns true for every id and stores nothing.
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
}
