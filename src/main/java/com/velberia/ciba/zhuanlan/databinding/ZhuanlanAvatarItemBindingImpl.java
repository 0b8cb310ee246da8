/*
 * Maps the zhuanlan_avatar_item view tree into a seven-slot array once, hands six of the slots to
 * the abstract binding and keeps slot 0, the root RelativeLayout, for itself. A single dirty flag
 * follows ViewDataBinding's cycle. invalidateAll sets it and requests a rebind, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view, because the binding holds
 * no variables or observed fields.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.zhuanlan.R;

public class ZhuanlanAvatarItemBindingImpl extends ZhuanlanAvatarItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets the slot the constructor reads: R.id.iv_avatar lands in bindings[1], which
        // becomes ivAvatar.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.btn_subscript, 2);
        sViewsWithIds.put(R.id.btn_already_subscript, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_des, 5);
        sViewsWithIds.put(R.id.tv_sub_des, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ZhuanlanAvatarItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: six mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ZhuanlanAvatarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the abstract constructor's parameters, which are alphabetical by field, so
        // bindings[3] for btnAlreadySubscript precedes bindings[2] for btnSubscript.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the views are stored and the root tag is set before the first rebind
        // is requested.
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
