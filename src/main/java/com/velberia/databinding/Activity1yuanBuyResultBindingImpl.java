/*
 * Concrete binding for activity_1yuan_buy_result. It finds the root layout, the container and the
 * back view once, at construction, and after that keeps only a dirty-flag word, because the layout
 * declares no variables or expressions. The constructor maps the view tree, stores the views and
 * calls invalidateAll, which sets the single flag and requests a rebind. executeBindings then only
 * reads and clears that flag, so hasPendingBindings reports false after the first pass.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout;

public class Activity1yuanBuyResultBindingImpl extends Activity1yuanBuyResultBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are slot indexes into the array that mapBindings fills: container goes to
        // slot 1 and back_view to slot 2, while slot 0 holds the root layout.
        sViewsWithIds.put(com.velberia.R.id.container, 1);
        sViewsWithIds.put(com.velberia.R.id.back_view, 2);
    }
    // views
    @NonNull
    private final CustomInsetsTransparentRelativeLayout mboundView0;

    public Activity1yuanBuyResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 3 makes slots 0 to 2 valid, which covers the highest index, 2, used in the
        // map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Activity1yuanBuyResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.BackView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (CustomInsetsTransparentRelativeLayout) bindings[0];
        // Clears the tag that was used to locate the root during mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has just set every flag bit; invalidateAll narrows them to 0x1 and
        // schedules the first executeBindings.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock; there is nothing to apply, but
            // zeroing them is what turns hasPendingBindings false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
