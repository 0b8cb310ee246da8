/*
 * Finds the views of one layout by resource id and supplies them to
 * ActivityProofreadHistoryBinding. The static SparseIntArray maps each id to a slot in the array
 * that mapBindings fills from the view tree. The private constructor then casts each slot to its
 * field type, and invalidateAll marks the binding dirty and requests a rebind. No variables or
 * observable fields are bound, so a rebind only clears mDirtyFlags. That flag, guarded by
 * synchronizing on this, is the state shared by invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.velberia.proofread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.proofread.view.SlideDeleteRecyclerView;

public class ActivityProofreadHistoryBindingImpl extends ActivityProofreadHistoryBinding {

    /**
     * There are no included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root view, so the eight ids fill slots 1 to 8, and that is why 9 is
        // passed to mapBindings. For example, R.id.cxw goes to slot 1, which the constructor casts
        // to TitleBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cxw, 1);
        sViewsWithIds.put(R.id.b8t, 2);
        sViewsWithIds.put(R.id.b8o, 3);
        sViewsWithIds.put(R.id.un, 4);
        sViewsWithIds.put(R.id.b90, 5);
        sViewsWithIds.put(R.id.cmi, 6);
        sViewsWithIds.put(R.id.c_3, 7);
        sViewsWithIds.put(R.id.acd, 8);
    }
    /**
     * This is the root ConstraintLayout. It is kept here because the base class has no field for
     * it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityProofreadHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and returns the views by slot. That array
        // feeds the private constructor, so the lookup is never repeated.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityProofreadHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[4]
            , (ErrorPage) bindings[8]
            , (LinearLayoutCompat) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (UIButton) bindings[5]
            , (SlideDeleteRecyclerView) bindings[7]
            , (SmartRefreshLayout) bindings[6]
            , (TitleBar) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done. setRootTag then ties this binding to
        // root, so the binding can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones, so this lowers it to 1
        // and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because executeBindings has nothing to bind and any
                // nonzero value means work is pending.
                mDirtyFlags = 0x1L;
        }
        // This runs outside the lock. requestRebind schedules executeBindings instead of running
        // it straight away.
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
        // Accepts every variableId without storing anything, because this binding declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here: the base constructor was given a local field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flag is the entire rebind. After this, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
