/*
 * Concrete binding for activity_wps_my_course that finds the layout's views once and holds them.
 * The layout has no variables or expressions, so rebinding only clears the dirty flag. The
 * constructor maps views into a five-slot array, with slot 0 as the root and slots 1 to 4 as the
 * views listed in sViewsWithIds. It then hands them to the parent constructor in that
 * constructor's parameter order.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityWpsMyCourseBindingImpl extends ActivityWpsMyCourseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the bindings[] indices read in the private constructor,
        // e.g. the title bar comes from slot 1 and the list from slot 3.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.course_listview, 3);
        sViewsWithIds.put(R.id.no_record, 4);
    }

    @NonNull
    private final com.velberia.comui.CustomInsetsTransparentRelativeLayout mboundView0;

    /**
     * Starts at -1 so every bit reads as dirty; invalidateAll sets it to 1 and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityWpsMyCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

        private ActivityWpsMyCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.velberia.comui.theme.StylableTextView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (com.velberia.comui.CustomInsetsTransparentRelativeLayout) bindings[0];
        // Clears the root's view tag before setRootTag stores this binding on it.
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
        // Read under the same lock that invalidateAll and executeBindings write with.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
