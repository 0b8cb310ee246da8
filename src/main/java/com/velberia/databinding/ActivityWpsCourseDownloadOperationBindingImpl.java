/*
 * Concrete binding for the download operation layout. It locates the root and the seven id-bearing
 * views in one pass over the inflated tree and hands them to the parent constructor. With no
 * variables and no observed fields, its rebind cycle only clears a dirty flag and touches no
 * views.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityWpsCourseDownloadOperationBindingImpl extends ActivityWpsCourseDownloadOperationBinding  {

    /**
     * Null because this layout has no included layouts, so mapBindings receives no include data.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // ids start at 1 and the array needs 8 slots. Example: R.id.container maps to 7, so
        // bindings[7] becomes the container field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.place_holder, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.tv_select, 3);
        sViewsWithIds.put(R.id.tv_finish, 4);
        sViewsWithIds.put(R.id.tv_space, 5);
        sViewsWithIds.put(R.id.tv_del, 6);
        sViewsWithIds.put(R.id.container, 7);
    }
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout mboundView0;

    /**
     * mapBindings walks the root's tree once and fills an 8-slot array using sViewsWithIds; the
     * private constructor then casts each slot.
     */
    public ActivityWpsCourseDownloadOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWpsCourseDownloadOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched. Each cast must match both the view
        // class in the layout and the slot numbers above, or a ClassCastException is thrown during
        // construction.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout) bindings[0];
        // Clears the root's tag, which the library uses to mark views for binding, once the view
        // has been found.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups on that view return this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit is used because there are no variables; it keeps
                // hasPendingBindings true until executeBindings runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and answers true for any id and value.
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
        // Takes and clears the flags under the same lock invalidateAll uses, so hasPendingBindings
        // returns false afterwards; no views are updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
