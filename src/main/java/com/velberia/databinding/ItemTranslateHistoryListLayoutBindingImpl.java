/*
 * Connects the history row views to the abstract binding and runs its rebind cycle. The static
 * table gives each id'd view a slot in the array that mapBindings fills, and the private
 * constructor hands those slots to the base class. Because the layout has no variables or observed
 * fields, a rebind only clears the dirty flag, and mDirtyFlags is the single state shared by
 * invalidateAll, hasPendingBindings and executeBindings under the object's lock.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.listitem.List2LA01;
import com.velberia.comui.SlideDeleteHorizontalScrollView;

public class ItemTranslateHistoryListLayoutBindingImpl extends ItemTranslateHistoryListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts below: list_bar goes to slot 1, del to slot 2 and
        // tv_del to slot 3, and the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_bar, 1);
        sViewsWithIds.put(R.id.del, 2);
        sViewsWithIds.put(R.id.tv_del, 3);
    }

    public ItemTranslateHistoryListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is slot 0 for the root plus the three id'd views in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTranslateHistoryListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked; the slot order follows
        // the table, so del is slot 2 and the root scroll view is slot 0.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (List2LA01) bindings[1]
            , (SlideDeleteHorizontalScrollView) bindings[0]
            , (TextView) bindings[3]
            );
        // Clears the root view's tag so that setRootTag can then store this binding on it.
        this.rootGlossaryItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only dirty bit, so the scheduled pass counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use, so it sees
            // their latest write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and any id returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flags makes hasPendingBindings report
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
