/*
 * Builds an ItemWordNoteListBinding from an inflated row whose root is the
 * SlideDeleteHorizontalScrollView, and tracks whether a rebind is pending. mapBindings fills an
 * eight-slot array, with slot 0 the root and slots 1 to 7 the views listed in sViewsWithIds. The
 * private constructor passes those slots to the parent in the order its parameters expect. A
 * single dirty flag, guarded by this object's lock, is set by invalidateAll and cleared by
 * executeBindings; with no variables or observable fields there is nothing else to bind.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.slide_view.SlideDeleteHorizontalScrollView;
import com.velberia.comui.slide_view.SlideDeleteItemRelativeLayout;

public class ItemWordNoteListBindingImpl extends ItemWordNoteListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers used below: 1 deleteRelativeLayout, 2 checkBox, 3 tvWord, 4 tvNote, 5
        // btnCopy, 6 btnEdit, 7 btnDelete.
        sViewsWithIds.put(R.id.a8o, 1);
        sViewsWithIds.put(R.id.xi, 2);
        sViewsWithIds.put(R.id.d8k, 3);
        sViewsWithIds.put(R.id.d4u, 4);
        sViewsWithIds.put(R.id.m5, 5);
        sViewsWithIds.put(R.id.ma, 6);
        sViewsWithIds.put(R.id.m8, 7);
    }

    public ItemWordNoteListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemWordNoteListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so btnDelete takes slot 7
        // while btnEdit takes slot 6.
        super(bindingComponent, root, 0, (Button) bindings[5], (Button) bindings[7], (Button) bindings[6], (AppCompatCheckBox) bindings[2], (SlideDeleteItemRelativeLayout) bindings[1], (SlideDeleteHorizontalScrollView) bindings[0], (TextView) bindings[4], (TextView) bindings[3]);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
