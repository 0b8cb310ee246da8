/*
 * Binds the lang_shiyi_colloexa_example_item view tree. The constructor maps the tree into a
 * four-slot array, passes the views to the parent, tags the root and marks itself dirty. The root
 * is itself the langShiyiGramGroupLl field, so no separate root field is kept. The layout declares
 * no variables or observed fields, so the only state is mDirtyFlags, read and written under this
 * instance's lock.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class LangShiyiColloexaExampleItemBindingImpl extends LangShiyiColloexaExampleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 map to the button and the two text views; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.speak_voice, 1);
        sViewsWithIds.put(R.id.tv_en, 2);
        sViewsWithIds.put(R.id.tv_cn, 3);
    }
    /**
     * -1 sets every bit, so a pending rebind is reported from creation until executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public LangShiyiColloexaExampleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LangShiyiColloexaExampleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[1]
            , (com.velberia.comui.HyperLinkTextView) bindings[3]
            , (com.velberia.comui.HyperLinkTextView) bindings[2]
            );
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.langShiyiGramGroupLl.setTag(null);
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
