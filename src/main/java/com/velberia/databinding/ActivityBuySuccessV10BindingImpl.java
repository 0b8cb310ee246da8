/*
 * Concrete binding for activity_buy_success_v10 that turns the inflated tree into an 11-slot
 * array, hands the typed slots to the parent constructor, and runs a one-flag rebind cycle. The
 * constructor maps views, tags the root, then calls invalidateAll, which sets the dirty flag and
 * requests a rebind. executeBindings has no expressions to apply and only resets the flag, so
 * hasPendingBindings reports true just between an invalidation and the next execution.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityBuySuccessV10BindingImpl extends ActivityBuySuccessV10Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns each id a slot from 1 to 10; slot 0 is the root RelativeLayout and has no entry
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.old_buy_result_ll, 2);
        sViewsWithIds.put(R.id.top_area, 3);
        sViewsWithIds.put(R.id.good_name, 4);
        sViewsWithIds.put(R.id.time_limit_tv, 5);
        sViewsWithIds.put(R.id.already_add_tv, 6);
        sViewsWithIds.put(R.id.btn_go, 7);
        sViewsWithIds.put(R.id.new_buy_result_ll, 8);
        sViewsWithIds.put(R.id.loading_layout, 9);
        sViewsWithIds.put(R.id.yd_progressbar, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityBuySuccessV10BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array length: the root plus the ten ids listed in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityBuySuccessV10BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by the indexes set above, not in declaration order; for example
        // R.id.btn_go was put at 7, so bindings[7] is cast to UIButton and becomes btnGo. Passing
        // 0 declares no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag left on the root by mapping before setRootTag records this binding on
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called only after all fields are set, so the rebind it requests never runs against an
        // unassigned view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flag with 1 rather than adding a bit, because 1 is the only dirty
                // bit this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the instance lock with the writers, so the flag read here is the latest value
        // written.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and keeps nothing, as the class has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed with a local field count of 0, so nothing here ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work of a rebind is resetting the flag to 0, which makes hasPendingBindings
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
