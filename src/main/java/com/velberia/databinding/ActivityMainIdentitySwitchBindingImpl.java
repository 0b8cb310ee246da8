/*
 * Concrete binding for activity_main_identity_switch. It finds every view in one mapBindings pass,
 * passes the five named ones to the parent and keeps the two unnamed containers, the root and an
 * inner ConstraintLayout, in private fields. A dirty flag records pending work: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it. With no variables, setVariable and
 * onFieldChange leave the views untouched.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityMainIdentitySwitchBindingImpl extends ActivityMainIdentitySwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 hold the root and the inner ConstraintLayout, which need no id entry, so
        // the named views start at 2. For example, back_view maps to 5 and arrives as bindings[5],
        // the backView argument.
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.grid_layout, 3);
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.back_view, 5);
        sViewsWithIds.put(R.id.identity_loading, 6);
    }
    // views
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityMainIdentitySwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the array length, covering slots 0 through 6. It must exceed the highest slot
        // in the map, which is 6 for identity_loading.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMainIdentitySwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.BackView) bindings[5]
            , (android.widget.GridLayout) bindings[3]
            , (com.velberia.mainpagev10.view.IdentityLoadingLayout) bindings[6]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout) bindings[0];
        // Both unnamed containers have their tags cleared before setRootTag stores this binding on
        // the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and only bit 0 is set here.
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
            // Only the flag changes, since no expressions write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
