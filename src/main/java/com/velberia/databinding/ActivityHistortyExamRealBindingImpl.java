/*
 * Concrete binding for the exam history layout. Only isNetError drives any view: its setter marks
 * a dirty bit and requests a rebind. executeBindings then shows either the content container or
 * the no-network hint, never both. The isLoading value is only stored and changes no view. A full
 * invalidate sets its own bit, so the first pass applies the current isNetError state.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ActivityHistortyExamRealBindingImpl extends ActivityHistortyExamRealBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The two alert views have ids but no binding expression, so they go to slots 4 and 5.
        // Slots 0 to 3 are the root, the inner frame, noNetHint and container, found by their
        // binding tags.
        sViewsWithIds.put(R.id.alert_network_tv, 4);
        sViewsWithIds.put(R.id.alert_network_btn, 5);
    }
    @NonNull
    private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityHistortyExamRealBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, as filled by the tag scan and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityHistortyExamRealBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.StylableButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (com.velberia.comui.NoNetHintLinearLayout) bindings[2]
            );
        // Clears the binding tags on the bound views so that their tags are free for app use.
        this.container.setTag(null);
        this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.noNetHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-update bit and is part of the 0x5 mask, so the first pass sets
                // both visibilities.
                mDirtyFlags = 0x4L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged. Unboxing a null
        // variable throws NullPointerException.
        if (68 == variableId) {
            setIsNetError((boolean) variable);
        }
        else if (66 == variableId) {
            setIsLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNetError(boolean IsNetError) {
        this.mIsNetError = IsNetError;
        synchronized(this) {
            // Bit 0x1 marks isNetError as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(boolean IsLoading) {
        // Only stores the value. No dirty bit is set, no rebind is requested, and executeBindings
        // never reads mIsLoading.
        this.mIsLoading = IsLoading;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the pending bits and resets them under the lock, so a set that happens during
            // binding schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNetError = mIsNetError;
        int isNetErrorV1 = 0;
        int isNetErrorV = 0;

        // Mask 0x5 covers isNetError (0x1) and the full-update bit (0x4). For example, isNetError
        // true gives container GONE and noNetHint VISIBLE; false gives the reverse.
        if ((dirtyFlags & 0x5L) != 0) {



                if (isNetError) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                        isNetErrorV1 = isNetError ? android.view.View.VISIBLE : android.view.View.GONE;

                        isNetErrorV = isNetError ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The two values are always opposite, so exactly one of the two views is visible after
            // each pass.
            this.container.setVisibility(isNetErrorV);
            this.noNetHint.setVisibility(isNetErrorV1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
