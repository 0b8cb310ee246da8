package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

/**
 * Concrete binding for R.layout.item_longman_head: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemLongmanHeadBindingImpl extends ItemLongmanHeadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 10 binding slots, so include data can be attached by slot index.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The includes are direct children of the root (slot 0).
        sIncludes.setIncludes(0, 
            new String[] {"dict_add_word_layout"},
            new int[] {1},
            new int[] {R.layout.dict_add_word_layout});
        // Slot 1 is taken by the include, so ids start at 2; each index must match the cast at the
        // same position in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.infoLayout, 2);
        sViewsWithIds.put(R.id.llResultIconBar, 3);
        sViewsWithIds.put(R.id.llSpeakPractice, 4);
        sViewsWithIds.put(R.id.recyclerFreq, 5);
        sViewsWithIds.put(R.id.rootView, 6);
        sViewsWithIds.put(R.id.symbolLayout, 7);
        sViewsWithIds.put(R.id.tagLayout, 8);
        sViewsWithIds.put(R.id.tvWord, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemLongmanHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemLongmanHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included layout arrives in slot 1 as its own binding, not as a plain view.
        super(bindingComponent, root, 0
            , (com.velberia.databinding.DictAddWordLayoutBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Links the included binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.addWordView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after setContainedBinding, because invalidateAll also touches addWordView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included layout is invalidated too, or its views would keep values from before.
        addWordView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (addWordView.hasPendingBindings()) {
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
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        addWordView.setLifecycleOwner(lifecycleOwner);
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
        // The included binding's pass runs inside this one, after this binding's own flags are
        // cleared.
        executeBindingsOn(addWordView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
