/*
 * Binds the word result reading layout. One mapBindings pass over the root fills a four-slot
 * array. The constructor hands the title bar, record view and recycler view to the abstract parent
 * and keeps the root RelativeLayout itself. A single dirty-flag word records pending work:
 * invalidateAll sets it and requests a rebind, and executeBindings simply clears it because the
 * layout binds no variables.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityWordResultReadingBindingImpl extends ActivityWordResultReadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.reading_record_view, 2);
        // Each id maps to an array slot. Slot 0 is the root, so these three ids take slots 1 to 3,
        // and the array size passed to mapBindings is 4.
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWordResultReadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWordResultReadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from the slot order: slot 2 (record view) comes
        // first, then slot 3, then slot 1. Renumbering the ids above means changing these indices
        // too.
        super(bindingComponent, root, 0
            , (com.velberia.audio_comment.view.ReadingRecordView) bindings[2]
            , (com.evromex.media.ui.recyclerview.MediaRecyclerView) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Returning false means no field change ever triggers a rebind; none are registered, since
        // the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
