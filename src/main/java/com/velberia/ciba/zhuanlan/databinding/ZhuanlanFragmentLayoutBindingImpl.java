/*
 * Finds the ErrorPage, RecyclerView and SmartRefreshLayout of zhuanlan_fragment_layout in one
 * mapBindings pass and passes them up, keeping the root RelativeLayout in mboundView0. Because
 * setVariable stores nothing and onFieldChange reports no change, the only state is the dirty
 * flag. invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * updating any view.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.zhuanlan.R;

public class ZhuanlanFragmentLayoutBindingImpl extends ZhuanlanFragmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are read in the constructor: slot 1 for R.id.refresh_layout becomes
        // refreshLayout.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.my_recycler_view, 2);
        sViewsWithIds.put(R.id.error_page, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ZhuanlanFragmentLayoutBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the three mapped ids plus slot 0 for the root RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ZhuanlanFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the RelativeLayout's tag; setRootTag then stores this binding on root so
        // DataBindingUtil.getBinding can find it there.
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
            // Nonzero means work is pending; after executeBindings sets 0, this returns false
            // until invalidateAll runs again.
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
