/*
 * Concrete binding that maps an inflated list-screen tree into the parent's fields. The public
 * constructor asks mapBindings for eight slots using the id table. The private constructor casts
 * slots 1 to 7 into the parent's constructor arguments, registers this binding on the root and
 * calls invalidateAll. Because there are no variables or expressions, mDirtyFlags only reports
 * pending work through hasPendingBindings, and executeBindings clears it.
 */
package com.velberia.si.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivitySiHistoryBindingImpl extends ActivitySiHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root LinearLayout, so the seven ids take slots 1 to 7 and the
        // array holds eight entries.
        sViewsWithIds.put(R.id.cxw, 1);
        sViewsWithIds.put(R.id.cmi, 2);
        sViewsWithIds.put(R.id.cee, 3);
        sViewsWithIds.put(R.id.acd, 4);
        sViewsWithIds.put(R.id.bec, 5);
        sViewsWithIds.put(R.id.um, 6);
        sViewsWithIds.put(R.id.m8, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivitySiHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes,
            sViewsWithIds));

    }

    private ActivitySiHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Here the casts run in reverse slot order: slot 7 becomes btnDelete and slot 1 becomes
        // titleBar. A view of another type in any of these slots throws ClassCastException when
        // the binding is constructed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.velberia.comui.slide_view.SlideDeleteRecyclerView) bindings[3]
            , (com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // After this reset, hasPendingBindings returns false until invalidateAll sets bit 0x1
        // again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
