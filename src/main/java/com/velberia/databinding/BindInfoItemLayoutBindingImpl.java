/*
 * Binds the bind info item layout. mapBindings walks the root once into a seven-slot array: six
 * id-tagged views go to the parent's fields, and the root LinearLayout is kept here. A single long
 * dirty flag records pending work. invalidateAll sets it to one and requests a rebind, and
 * executeBindings clears it without touching any view because the layout binds no variables.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class BindInfoItemLayoutBindingImpl extends BindInfoItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bind_type_name, 1);
        sViewsWithIds.put(R.id.rigth_rl, 2);
        sViewsWithIds.put(R.id.bind_bt, 3);
        sViewsWithIds.put(R.id.current_type_tips, 4);
        sViewsWithIds.put(R.id.bind_info_tv, 5);
        // Slots 1 to 6 follow the ids in this order. Slot 0 is reserved for the root, hence the
        // count of 7 passed to mapBindings.
        sViewsWithIds.put(R.id.spit_line, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BindInfoItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BindInfoItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-parameter mapping: bindBt is slot 3, bindInfoTv slot 5, bindTypeName slot 1,
        // currentTypeTips slot 4, rigthRl slot 2 and spitLine slot 6. Each cast throws
        // ClassCastException if the view in that slot has a different type.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value counts as pending in hasPendingBindings.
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
            // This runs under the same monitor as invalidateAll and hasPendingBindings, so they
            // see either the old flag or zero, never a partly written 64-bit value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
