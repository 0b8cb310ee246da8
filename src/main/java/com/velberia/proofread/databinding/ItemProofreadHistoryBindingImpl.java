/*
 * Finds the views of one layout by resource id and supplies them to ItemProofreadHistoryBinding.
 * mapBindings fills a slot array from the view tree, using the static SparseIntArray, and the
 * private constructor casts each slot to its field type. The constructor then tags the root and
 * calls invalidateAll. Since no data is bound, executeBindings only clears mDirtyFlags, which is
 * guarded by synchronizing on this.
 */
package com.velberia.proofread.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.proofread.view.SlideDeleteHorizontalScrollView;
import com.velberia.proofread.view.SlideDeleteItemRelativeLayout;

public class ItemProofreadHistoryBindingImpl extends ItemProofreadHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only five ids are listed because the root view takes slot 0 without a mapping, so 6 is
        // passed to mapBindings. For example, R.id.d7o goes to slot 3, which becomes tvTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.a8n, 1);
        sViewsWithIds.put(R.id.xi, 2);
        sViewsWithIds.put(R.id.d7o, 3);
        sViewsWithIds.put(R.id.d30, 4);
        sViewsWithIds.put(R.id.m8, 5);
    }

    public ItemProofreadHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemProofreadHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No separate root field is needed, because slot 0 is cast straight into the base class's
        // scrollView.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[5]
            , (AppCompatCheckBox) bindings[2]
            , (SlideDeleteItemRelativeLayout) bindings[1]
            , (SlideDeleteHorizontalScrollView) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // The root is scrollView, so clearing this tag clears the root's tag before setRootTag
        // ties this binding to root.
        this.scrollView.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this lowers it to 1 and
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // This runs outside the lock. requestRebind schedules executeBindings instead of running
        // it immediately.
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
        // Reports every variableId as set without storing anything, because this binding declares
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is no observed field to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire rebind. After this, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
