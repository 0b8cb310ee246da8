/*
 * Concrete binding for the speaking-card layout. It declares no variables, so its whole
 * data-binding state is one dirty flag. The public constructor maps the inflated tree, stores the
 * card, tags the root and marks everything dirty. executeBindings later clears that flag, with no
 * view to update. hasPendingBindings reports whether a rebind is still due.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.mainpagev10.view.CommonSpeakingCardFrameLayout;

public class ItemMainPageRealSpeakingBindingImpl extends ItemMainPageRealSpeakingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemMainPageRealSpeakingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With a count of 1 and no includes or id table, mapBindings collects only the root view,
        // so bindings has one slot and index 0 holds the card.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemMainPageRealSpeakingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CommonSpeakingCardFrameLayout) bindings[0]
            );
        // The layout's own tag on the card is cleared first, then setRootTag stores this binding
        // on the same view. In the reverse order the binding tag just set would be wiped.
        this.littleCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single dirty bit queues one pass, and requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading inside the lock pairs with the locked writes in invalidateAll and
            // executeBindings, so a caller on another thread sees the latest value.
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
        // Nothing is left to apply, so clearing the flag under the lock is the whole rebind. After
        // it, hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
