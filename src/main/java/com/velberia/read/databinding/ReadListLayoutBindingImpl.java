/*
 * Binds a list screen layout that has no bound variables: it only collects view references and
 * tracks whether a binding pass is pending. The constructor maps ten ids to slots 2 to 11 of a
 * 12-slot array and keeps slots 0 and 1 as the root LinearLayout and a RelativeLayout. It hands
 * the other slots to ReadListLayoutBinding in constructor order. executeBindings does no view work
 * and only clears mDirtyFlags, so hasPendingBindings turns false.
 */
package com.velberia.read.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ReadListLayoutBindingImpl extends ReadListLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indexes cast in the private constructor. For example,
        // the id put in slot 7 becomes currentPageTv and the one in slot 8 becomes the
        // DiscreteScrollView.
        sViewsWithIds.put(R.id.c7i, 2);
        sViewsWithIds.put(R.id.auf, 3);
        sViewsWithIds.put(R.id.c7h, 4);
        sViewsWithIds.put(R.id.c7k, 5);
        sViewsWithIds.put(R.id.dtz, 6);
        sViewsWithIds.put(R.id.a5t, 7);
        sViewsWithIds.put(R.id.c7u, 8);
        sViewsWithIds.put(R.id.acb, 9);
        sViewsWithIds.put(R.id.ac_, 10);
        sViewsWithIds.put(R.id.blb, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    public ReadListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: slots 0 and 1 for the two views kept here, plus the ten filled from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ReadListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[9]
            , (TitleBar) bindings[3]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[4]
            , (View) bindings[2]
            , (TextView) bindings[5]
            , (DiscreteScrollView) bindings[8]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding and marks the single dirty bit, so hasPendingBindings
        // stays true until the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit this class uses. Any nonzero value means a pass is pending.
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
        // no bound expressions; only the pending state is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
