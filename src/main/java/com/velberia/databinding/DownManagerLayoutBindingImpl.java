/*
 * Concrete binding for down_manager_layout. The public constructor has mapBindings fill a
 * four-slot array from the root view: slot 0 is the root LinearLayout, and slots 1 to 3 come from
 * sViewsWithIds. The private constructor then casts the slots into the parent's fields. No
 * variables or observed fields exist, so the dirty-flag methods only set and clear mDirtyFlags,
 * and executeBindings writes nothing.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class DownManagerLayoutBindingImpl extends DownManagerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The slot numbers follow the order here (title_bar 1, course_down_ll 2, voa_down_ll 3),
        // not the parent's parameter order.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.course_down_ll, 2);
        sViewsWithIds.put(R.id.voa_down_ll, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DownManagerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DownManagerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed out of index order to follow the parent's parameters. For example,
        // courseDownLl takes bindings[2] and titleBar takes bindings[1], matching the id map.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag after mapBindings has used it. setRootTag then attaches this binding
        // to the root view.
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
            // Returns true for every id without storing anything.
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
