/*
 * Concrete binding for the result mean item. The static table maps five view ids to slots 1 to 5,
 * and mapBindings fills a six-slot array whose slot 0 is the root LinearLayout. The constructor
 * passes those slots up as the parent's view fields. With no variables or observables,
 * invalidating only raises a dirty bit, and executing only clears it.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class IdentityResultMeanItemLayoutBindingImpl extends IdentityResultMeanItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot number fixes each cast in the constructor: show_count_progressbar goes to
        // bindings[5] and becomes showCountProgressbar.
        sViewsWithIds.put(R.id.xb_cixing, 1);
        sViewsWithIds.put(R.id.xb_shiyi, 2);
        sViewsWithIds.put(R.id.show_count_ll, 3);
        sViewsWithIds.put(R.id.show_count_tv, 4);
        sViewsWithIds.put(R.id.show_count_progressbar, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IdentityResultMeanItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root LinearLayout in slot 0 and the five ids mapped above in slots 1
        // to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IdentityResultMeanItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not the slot order, so slot 3
        // comes first as showCountLl.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.velberia.comui.HyperLinkTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is dropped and replaced by this binding through setRootTag, so the
        // root can later be mapped back to it.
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
            // Any nonzero bit counts as pending, including the all-ones starting value.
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
            // Clears every flag, since there is no expression to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
