/*
 * Concrete binding for the same layout, built from a view tree that is already inflated. The
 * public constructor hands the root to mapBindings with 23 slots and the static id table. The
 * private constructor casts those slots into the typed arguments the abstract parent stores,
 * clears the root's tag, registers this binding on the root and calls invalidateAll. The layout
 * carries no variables or expressions, so the dirty flag only records whether a rebind is pending,
 * and executeBindings simply resets it.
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

public class ActivitySiBindingImpl extends ActivitySiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers run from 1 to 22 because slot 0 holds the root LinearLayout, which is why
        // mapBindings is asked for 23 entries. An id given a slot at or above that count would not
        // fit the array, and each slot also needs its matching cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.axl, 1);
        sViewsWithIds.put(R.id.ay0, 2);
        sViewsWithIds.put(R.id.bes, 3);
        sViewsWithIds.put(R.id.d44, 4);
        sViewsWithIds.put(R.id.aya, 5);
        sViewsWithIds.put(R.id.d45, 6);
        sViewsWithIds.put(R.id.azh, 7);
        sViewsWithIds.put(R.id.d3g, 8);
        sViewsWithIds.put(R.id.cek, 9);
        sViewsWithIds.put(R.id.z5, 10);
        sViewsWithIds.put(R.id.dne, 11);
        sViewsWithIds.put(R.id.d55, 12);
        sViewsWithIds.put(R.id.cem, 13);
        sViewsWithIds.put(R.id.d86, 14);
        sViewsWithIds.put(R.id.ceh, 15);
        sViewsWithIds.put(R.id.bed, 16);
        sViewsWithIds.put(R.id.axe, 17);
        sViewsWithIds.put(R.id.d2e, 18);
        sViewsWithIds.put(R.id.bfc, 19);
        sViewsWithIds.put(R.id.az0, 20);
        sViewsWithIds.put(R.id.d5g, 21);
        sViewsWithIds.put(R.id.azt, 22);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set so the binding is pending from construction; invalidateAll in the
     * constructor replaces this with bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySiBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes,
            sViewsWithIds));

    }

    private ActivitySiBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. For example,
        // slot 10 becomes clSplit, the first view argument, and slot 17 becomes ivChangeMode, the
        // second. If the inflated view in a slot has another type, construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[11]
        );
        mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag associates the root view with this binding
        // object.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings sets
            // the flags back to zero.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
