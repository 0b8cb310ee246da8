/*
 * Finds the views of popwindow_new_detail_more in one pass and hands them to the abstract binding,
 * while tracking a dirty flag through ViewDataBinding's rebind cycle. The static table gives seven
 * view ids slots 1 to 7 in the array that mapBindings fills, and slot 0 holds the outer
 * RelativeLayout. The constructor stores the binding on the root and calls invalidateAll.
 * executeBindings later only clears the flag, as setVariable stores nothing and no field is
 * observed.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.zhuanlan.R;

public class PopwindowNewDetailMoreBindingImpl extends PopwindowNewDetailMoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are the indices read in the constructor: R.id.view_like goes to bindings[2] and
        // becomes viewLike.
        sViewsWithIds.put(R.id.root, 1);
        sViewsWithIds.put(R.id.view_like, 2);
        sViewsWithIds.put(R.id.iv_like, 3);
        sViewsWithIds.put(R.id.tv_like, 4);
        sViewsWithIds.put(R.id.view_collect, 5);
        sViewsWithIds.put(R.id.iv_collect, 6);
        sViewsWithIds.put(R.id.tv_collect, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PopwindowNewDetailMoreBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the seven mapped ids plus slot 0 for the root RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PopwindowNewDetailMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the abstract constructor's order, not slot order: ivCollect comes first
        // from bindings[6], then ivLike from bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on root, so a later bind or DataBindingUtil.getBinding on
        // that view returns it instead of mapping the tree again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the all-ones start value, until
            // executeBindings sets it to 0.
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
