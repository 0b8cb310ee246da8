/*
 * Binds the lang_shiyi_example_item view tree. The constructor maps the tree into a five-slot
 * array, passes the four id'd views to the parent, keeps the root LinearLayout, tags the root and
 * marks itself dirty. No variables or observed fields exist, so mDirtyFlags is the only state, and
 * executeBindings only resets it. Every access to mDirtyFlags synchronizes on this instance.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class LangShiyiExampleItemBindingImpl extends LangShiyiExampleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 receive the four id'd views; slot 0 holds the root LinearLayout kept in
        // mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.propform_tv, 1);
        sViewsWithIds.put(R.id.speak_voice, 2);
        sViewsWithIds.put(R.id.tv_en, 3);
        sViewsWithIds.put(R.id.tv_cn, 4);
    }
    /**
     * -1 sets every bit, so hasPendingBindings reports true until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LangShiyiExampleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root plus four id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LangShiyiExampleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.comui.HyperLinkTextView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (com.velberia.comui.HyperLinkTextView) bindings[4]
            , (com.velberia.comui.HyperLinkTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting a dirty bit and requesting a rebind makes the first executeBindings clear the
        // flags.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
