/*
 * Concrete binding for the share dialog layout, whose root is the TikWordShareFrameLayout itself.
 * With no id map, mapBindings fills a one-slot array with that root, and the parent stores it as
 * tsf. There are no variables or expressions, so the dirty flag is only set and cleared.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogTikTokShareBindingImpl extends DialogTikTokShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because the only bound view is the root at slot 0, so no id lookup is needed and
        // the array size is 1.
        sViewsWithIds = null;
    }

    public DialogTikTokShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DialogTikTokShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.douci.video.TikWordShareFrameLayout) bindings[0]
            );
        // Here tsf and root are the same view, so its plain tag is cleared before setRootTag
        // stores this binding on it.
        this.tsf.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since this binding has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the flags under the lock; with nothing bound, a rebind only leaves them
        // at zero.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
