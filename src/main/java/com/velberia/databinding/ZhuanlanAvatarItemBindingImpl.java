/*
 * Builds the avatar item binding from an inflated view tree. The static table gives each child id
 * a slot, mapBindings fills an array by those slots, and the private constructor casts each slot
 * into the parent's fields before tagging the root and requesting a first rebind. With no
 * variables and no observed fields, the dirty flag only records whether a rebind is pending, and
 * executeBindings just clears it.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public class ZhuanlanAvatarItemBindingImpl extends ZhuanlanAvatarItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers start at 1 because slot 0 holds the root RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.btn_subscript, 2);
        sViewsWithIds.put(R.id.btn_already_subscript, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_des, 5);
        sViewsWithIds.put(R.id.tv_sub_des, 6);
    }

    /**
     * Pending-rebind bits guarded by this; invalidateAll sets it to 0x1 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ZhuanlanAvatarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull
                                         View root) {
        // 7 slots: the root plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ZhuanlanAvatarItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // The order follows the parent constructor, not the slot order: e.g. btn_already_subscript
        // is slot 3 yet is passed first.
        super(bindingComponent, root, 0
                , (UIButton) bindings[3]
                , (UIButton) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        // The root is kept here since it has no field in the parent class; its tag is cleared
        // before setRootTag tags it with this binding.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit in use; requestRebind schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, as the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flags under the lock so hasPendingBindings turns false; nothing is
            // written to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    private final RelativeLayout mboundView0;
}
