/*
 * Locates the views of activity_tik_concern_list once, passes them up to
 * ActivityTikConcernListBinding, and tracks rebinds with one dirty flag. sViewsWithIds puts
 * title_bar in slot 1 and container in slot 2 of the bindings array, with the root
 * CustomInsetsRelativeLayout in slot 0. No variables are bound, so executeBindings only clears the
 * flag.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsRelativeLayout;

/**
 * An implementation of ActivityTikConcernListBinding.
 */
public class ActivityTikConcernListBindingImpl
        extends ActivityTikConcernListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        final ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.title_bar, 1);
        viewsWithIds.put(R.id.container, 2);
    }
    // views
    @NonNull
    private final CustomInsetsRelativeLayout mboundView0;

    public ActivityTikConcernListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, title_bar and container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityTikConcernListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match sViewsWithIds: bindings[2] is container and bindings[1] is
        // titleBar, and only the container slot is cast to FrameLayout.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (View) bindings[1]
            );
        this.mboundView0 = (CustomInsetsRelativeLayout) bindings[0];
        // Removes the layout's tag from the root; setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run before this body, so the all-ones start value becomes 0x1L here
        // and one initial rebind is requested.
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
                // Any set flag means a rebind is still pending.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
