/*
 * Concrete binding for the recent-learning layout. A static id table places four child views in
 * fixed slots of the array that mapBindings fills. The constructor hands those slots to the
 * parent's view fields and then requests a first pass. With no variables or observed fields,
 * executeBindings only clears mDirtyFlags, which invalidateAll and hasPendingBindings also use
 * under the object's lock.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ItemMainPageRecentLearningBindingImpl extends ItemMainPageRecentLearningBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot: iv_close to 1, iv_recent_learn to 2, line to 3 and
        // animation_layout to 4, leaving slot 0 for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_recent_learn, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.animation_layout, 4);
    }

    public ItemMainPageRecentLearningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 5 covers root slot 0 plus the four ids above; adding a slot past 4
        // requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMainPageRecentLearningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: animationLayout takes slot 4 and
        // newRecent takes slot 0, so an edit on either side must keep the two matched.
        super(bindingComponent, root, 0
            , (com.velberia.comui.weiget.AnimationFrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine) bindings[0]
            );
        this.newRecent.setTag(null);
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

    private long mDirtyFlags = 0xffffffffffffffffL;
}
