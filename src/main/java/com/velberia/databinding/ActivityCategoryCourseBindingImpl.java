/*
 * Concrete binding for activity_category_course. It locates the root RelativeLayout and the five
 * named views in one mapBindings pass, then hands them to the parent constructor. The layout has
 * no variables, so the only state kept is a dirty-flag word. invalidateAll sets that word and
 * requests a rebind, and executeBindings simply clears it.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public class ActivityCategoryCourseBindingImpl extends ActivityCategoryCourseBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots in layout order: title bar 1, flow layout 2, refresh layout 3, list view 4, error
        // page 5, with slot 0 for the root.
        sViewsWithIds.put(com.velberia.R.id.title_bar, 1);
        sViewsWithIds.put(com.velberia.R.id.flow_layout, 2);
        sViewsWithIds.put(com.velberia.R.id.refresh_layout, 3);
        sViewsWithIds.put(com.velberia.R.id.list_view, 4);
        sViewsWithIds.put(com.velberia.R.id.no_record, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCategoryCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, which matches the highest index, 5, in the map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCategoryCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in field-name order, so the indexes here run 2, 4, 5, 3, 1.
        // For example, bindings[2] is the flow layout because flow_layout was mapped to slot 2,
        // and it fills the first view parameter. Each index must match both the map and the cast,
        // or the cast fails at runtime.
        super(bindingComponent, root, 0
            , (KTagFlowLayout) bindings[2]
            , (android.widget.ListView) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage) bindings[5]
            , (SmartRefreshLayout) bindings[3]
            , (TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules a pass, which then just
        // clears them.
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
            // Zeroing under the lock ends the pending state, since nothing here is bound.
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
