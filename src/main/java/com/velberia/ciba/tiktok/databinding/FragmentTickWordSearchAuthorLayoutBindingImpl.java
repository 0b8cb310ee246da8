/*
 * Keeps the list and an empty-state LinearLayout of fragment_tick_word_search_author_layout
 * mutually exclusive, based on the hasData flag. setHasData sets dirty bit 0x1 and invalidateAll
 * sets 0x2, and both are followed by requestRebind. executeBindings takes and clears the mask
 * under the lock. When either bit is present, it shows the RecyclerView for true and the
 * LinearLayout for false or null.
 */
package com.velberia.ciba.tiktok.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.tiktok.BR;

public class FragmentTickWordSearchAuthorLayoutBindingImpl extends FragmentTickWordSearchAuthorLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id, so mapBindings locates all three views through their binding
        // tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentTickWordSearchAuthorLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root FrameLayout, 1 the LinearLayout and 2 the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTickWordSearchAuthorLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // The initial full bind runs with hasData null, so the LinearLayout starts visible and the
        // list starts gone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x3 mask in executeBindings covers both this bit and the setHasData bit, so
                // either one refreshes both views.
                mDirtyFlags = 0x2L;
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
        // A non-Boolean value throws ClassCastException; any other id returns false.
        if (BR.hasData == variableId) {
            setHasData((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasData(@Nullable Boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasData);
        super.requestRebind();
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
            // Clearing under the lock keeps a setter call made during this pass from being lost,
            // because it sets a new bit and requests another rebind.
            mDirtyFlags = 0;
        }
        int hasDataViewGONEViewVISIBLE = 0;
        int hasDataViewVISIBLEViewGONE = 0;
        java.lang.Boolean hasData = mHasData;

        if ((dirtyFlags & 0x3L) != 0) {
            // read hasData
            boolean hasDataBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hasData);
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDataBoolean) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
        // read hasData ? View.GONE : View.VISIBLE
        hasDataViewGONEViewVISIBLE = ((hasDataBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read hasData ? View.VISIBLE : View.GONE
        hasDataViewVISIBLEViewGONE = ((hasDataBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: setHasData(true) gives mask 0x1, and 0x1 & 0x3 is non-zero, so the LinearLayout
        // becomes GONE and the RecyclerView VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(hasDataViewGONEViewVISIBLE);
            this.recyclerView.setVisibility(hasDataViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
