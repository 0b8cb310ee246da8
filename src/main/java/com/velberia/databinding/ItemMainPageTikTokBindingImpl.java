package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.item_main_page_tik_tok: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemMainPageTikTokBindingImpl extends ItemMainPageTikTokBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 4 slots. The includes take slots 1 and 2 and bottomSpace takes slot 3, so
        // their indices must never overlap.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The includes are direct children of the root (slot 0).
        sIncludes.setIncludes(0, 
            new String[] {"item_main_page_tik_tok_content", "item_main_page_tik_tok_content"},
            new int[] {1, 2},
            new int[] {R.layout.item_main_page_tik_tok_content, R.layout.item_main_page_tik_tok_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomSpace, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMainPageTikTokBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMainPageTikTokBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 hold the bindings made for the two includes, not views.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (com.velberia.databinding.ItemMainPageTikTokContentBinding) bindings[1]
            , (com.velberia.databinding.ItemMainPageTikTokContentBinding) bindings[2]
            );
        // Makes this binding the container of both includes. invalidateAll below calls into left
        // and right, so they must already be set.
        setContainedBinding(this.left);
        setContainedBinding(this.right);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag of its own. Both includes are invalidated too, so a full
                // invalidate reaches their views.
                mDirtyFlags = 0x1L;
        }
        left.invalidateAll();
        right.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this binding.
        if (left.hasPendingBindings()) {
            return true;
        }
        if (right.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The layout declares no variables, so nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so both includes observe with the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        left.setLifecycleOwner(lifecycleOwner);
        right.setLifecycleOwner(lifecycleOwner);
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
        // Its own flags are cleared first, then each include runs its own pass in turn: left
        // before right.
        executeBindingsOn(left);
        executeBindingsOn(right);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
