package com.velberia.docTrans.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.a34: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemDocHistoryDelBindingImpl extends ItemDocHistoryDelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 5 must equal the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits in the row inside slideDelete (the bound LinearLayout, slot 3).
        sIncludes.setIncludes(3, 
            new String[] {"item_doc_history"},
            new int[] {1},
            new int[] {R.layout.a33});
        // Slots 1 and 3 are missing here because slot 1 holds the include and slot 3 is the tagged
        // inner row.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btDelete, 2);
        sViewsWithIds.put(R.id.slideDelete, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ItemDocHistoryDelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, the include at 1, btDelete at 2, the bound row at 3, slideDelete at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDocHistoryDelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the ItemDocHistoryBinding that mapBindings created for the include, not a
        // View.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.velberia.docTrans.databinding.ItemDocHistoryBinding) bindings[1]
            , (com.velberia.proofread.view.SlideDeleteHorizontalScrollView) bindings[4]
            );
        // Links the include to this binding so its rebind requests go through this binding.
        setContainedBinding(this.layoutDocItem);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Both tags served only to locate these views during mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the included row too, so one call rebinds the whole item.
        layoutDocItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here.
        if (layoutDocItem.hasPendingBindings()) {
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
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include observes the same lifecycle.
        layoutDocItem.setLifecycleOwner(lifecycleOwner);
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
        // The include's bindings run inside this pass, after this layout's own flags are cleared.
        executeBindingsOn(layoutDocItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
