/*
 * Binds the exchange screen layout to typed view fields, with no data variables. The public
 * constructor walks the inflated tree once through mapBindings. It gets a 14-slot array: slots 0
 * and 1 are the two untagged RelativeLayouts, and slots 2 to 13 are the views listed in
 * sViewsWithIds. The private constructor passes those slots to the superclass fields, then marks
 * the binding dirty. The only shared state is mDirtyFlags, guarded by locking on the instance:
 * invalidateAll sets it to 1, hasPendingBindings reads it, and executeBindings clears it back to
 * 0.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityMyExchangeBindingImpl extends ActivityMyExchangeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot in the bindings array where mapBindings stores the view with that
        // id; numbering starts at 2 because slots 0 and 1 belong to the two RelativeLayouts held
        // in mboundView0 and mboundView1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.yd_progressbar, 2);
        sViewsWithIds.put(R.id.change_list_activity_no_net, 3);
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.linearlayout, 5);
        sViewsWithIds.put(R.id.my_exchang_edit, 6);
        sViewsWithIds.put(R.id.instructions, 7);
        sViewsWithIds.put(R.id.show_messgae, 8);
        sViewsWithIds.put(R.id.relayout_exchange, 9);
        sViewsWithIds.put(R.id.exchang_content_ll, 10);
        sViewsWithIds.put(R.id.exchang_name, 11);
        sViewsWithIds.put(R.id.exchang_time, 12);
        sViewsWithIds.put(R.id.exchang_content, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityMyExchangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 14 must exceed the largest slot in sViewsWithIds (13); a smaller size
        // would leave no room for the last views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityMyExchangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which fits onFieldChange always returning
        // false; each cast picks the slot for the matching superclass parameter, so bindings[3]
        // (the no-network view) comes first, and a wrong index fails with ClassCastException
        // during construction.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, leaving the view tag unused once the
        // binding holds the reference.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view so a later lookup on the same root can return it
        // instead of mapping the tree again.
        setRootTag(root);
        // Runs last, after every view field is assigned, so the scheduled rebind sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no variables to track one by one.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones start value, means a rebind is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing, since the class declares no variable
        // fields.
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
            // Clearing the flag is the whole bind step; there are no expressions to evaluate, so
            // afterwards hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
