/*
 * Concrete binding for activity_special_high_score. mapBindings fills four slots from the view
 * tree, and all four go to the parent, with the root passed as main. There are no variables or
 * observed fields, so a single dirty bit is the whole rebind state. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivitySpecialHighScoreBindingImpl extends ActivitySpecialHighScoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 follow the root at slot 0, which gives the array size of 4 used below. No
        // layouts are included, so sIncludes is null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.slide_tabs, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public ActivitySpecialHighScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the view with R.id.slide_tabs is stored in bindings[2] and becomes
        // slideTabs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySpecialHighScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // The root is already the main field, so no separate root field is kept and its tag is
        // cleared through main.
        this.main.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Begins with a pending rebind, so one executeBindings pass runs.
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
                // True while any dirty bit remains set.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are reset; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
