/*
 * Concrete binding for copy_sd_file_loading_layout: it finds the root LinearLayout, the loading
 * image and the progress bar, and passes the latter two to the base class. The layout has no
 * variables or expressions. The dirty flags therefore only record whether a rebind is pending, and
 * executeBindings just clears them.
 */
package com.velberia.ciba.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.base.R;

public class CopySdFileLoadingLayoutBindingImpl extends CopySdFileLoadingLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts as -1, which is nonzero, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: the image goes to index 1 and the
        // progress bar to index 2. Index 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_copy_loading, 1);
        sViewsWithIds.put(R.id.copy_progressbar, 2);
    }

    public CopySdFileLoadingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                              @NonNull View root) {
        // 3 is the array size: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private CopySdFileLoadingLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
                                               Object[] bindings) {
        // 0 observable local fields. The indices match sViewsWithIds, so bindings[2] is the
        // progress bar and bindings[1] the image.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[2]
                , (android.widget.ImageView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit so hasPendingBindings turns true, then requestRebind
            // schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so nothing is stored, yet every id is reported as
        // accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate; clearing the flags is the whole rebind and makes
            // hasPendingBindings false again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever triggers a rebind.
        return false;
    }

}
