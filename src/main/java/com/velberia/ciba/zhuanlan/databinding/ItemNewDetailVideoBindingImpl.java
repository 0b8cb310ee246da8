/*
 * Concrete binding for the video item whose root view is itself the videoParent field, so unlike
 * the text and title bindings it keeps no separate root reference. Construction maps two views,
 * hands both to the base class, tags the root with the binding and schedules one rebind. After
 * that, the dirty-flag methods only track whether that rebind is still pending.
 */
package com.velberia.ciba.zhuanlan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ItemNewDetailVideoBindingImpl extends ItemNewDetailVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dp4, 1);
    }

    public ItemNewDetailVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemNewDetailVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, cast to RatioRelativeLayout, and bindings[1] is the player
        // found by R.id.dp4.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.ratiolayout.RatioRelativeLayout) bindings[0]
            , (com.evromex.media.ui.DefaultVideoPlayerView) bindings[1]
            );
        // videoParent is the root here, so its tag is cleared through that field.
        this.videoParent.setTag(null);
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
            // Any nonzero value counts as pending, including the all-ones starting value.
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
