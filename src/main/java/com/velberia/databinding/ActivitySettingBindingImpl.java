/*
 * Concrete binding for activity_setting. It finds the root and the twelve views with ids in one
 * pass over the view tree, then hands them to the abstract parent. The layout has no variables or
 * observed fields, so the rebind cycle tracks a single dirty bit. invalidateAll sets that bit and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is still
 * set. mDirtyFlags is read and written only under the instance lock.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.notification_ll, 1);
        sViewsWithIds.put(R.id.jump_to_simple_vip_page, 2);
        sViewsWithIds.put(R.id.jump_theme_setting, 3);
        sViewsWithIds.put(R.id.auto_add_search, 4);
        sViewsWithIds.put(R.id.auto_add_float_search, 5);
        sViewsWithIds.put(R.id.jump_to_word_announce_setting, 6);
        sViewsWithIds.put(R.id.lock_screen_set, 7);
        sViewsWithIds.put(R.id.account_security, 8);
        sViewsWithIds.put(R.id.clear_cache, 9);
        sViewsWithIds.put(R.id.help_feedback, 10);
        sViewsWithIds.put(R.id.about, 11);
        sViewsWithIds.put(R.id.exit_btn, 12);
    }
    // views
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the array by these slots. For example, the view
        // with R.id.about lands in bindings[11], and the next constructor passes it as the about
        // argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields. Each slot is cast to its parameter's widget type, so a
        // layout whose view under one of these ids has a different type fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA04) bindings[11]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List2LA03) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List2LA04) bindings[5]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA05) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA04) bindings[9]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[12]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA04) bindings[10]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA04) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List2LA03) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List2LA03) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02) bindings[1]
            );
        // The root has no entry in sViewsWithIds, so it is taken from slot 0.
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, so the view can
        // later be resolved to this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty, so one executeBindings pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else is tracked.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is pushed into views; clearing the flags is what ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
