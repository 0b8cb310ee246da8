/*
 * Concrete binding for the dark-mode settings layout. It finds the button, the three rows and the
 * list container by id and hands them to the base constructor. It has no variables or observed
 * fields, so a binding pass only clears its single dirty bit.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class FragmentDarkModelSettingBindingImpl extends FragmentDarkModelSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root LinearLayout, and these ids fill slots 1 to 5 in layout order.
        sViewsWithIds.put(R.id.ll_list, 1);
        sViewsWithIds.put(R.id.item_follow_system, 2);
        sViewsWithIds.put(R.id.item_day_model, 3);
        sViewsWithIds.put(R.id.item_night_model, 4);
        sViewsWithIds.put(R.id.btn_ok, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDarkModelSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDarkModelSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in the base constructor's order, not in id order: btnOk from 5, day
        // from 3, follow-system from 2, night from 4 and llList from 1. The leading 0 means no
        // observable fields.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[5]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used, and it marks that a pass is pending.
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
        // Reports success for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write, so the pass only clears the flags, which makes
        // hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
