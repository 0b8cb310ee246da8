/*
 * Binds the views of a layout to typed fields for data binding. A static table gives each view id
 * a slot in a 22-entry array, and mapBindings fills that array from the root view. The private
 * constructor casts each slot into the parent binding's fields, and wraps slot 2 with
 * DailyWriteTipsBinding.bind only when that view exists. No variables or observable fields are
 * bound, so setVariable stores nothing and executeBindings only clears the dirty flag that
 * invalidateAll sets.
 */
package com.velberia.databinding;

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
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;

public class LayoutWriteV11BindingImpl extends LayoutWriteV11Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null here.
        sIncludes = null;
        // Ids map to slots 2 through 21. Slots 0 and 1 are not listed, and the constructor reads
        // them as the root LinearLayout and a RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cjz, 2);
        sViewsWithIds.put(R.id.cmg, 3);
        sViewsWithIds.put(R.id.cku, 4);
        sViewsWithIds.put(R.id.cda, 5);
        sViewsWithIds.put(R.id.h1, 6);
        sViewsWithIds.put(R.id.ln, 7);
        sViewsWithIds.put(R.id.cyp, 8);
        sViewsWithIds.put(R.id.aes, 9);
        sViewsWithIds.put(R.id.a4g, 10);
        sViewsWithIds.put(R.id.a4h, 11);
        sViewsWithIds.put(R.id.a4k, 12);
        sViewsWithIds.put(R.id.a4l, 13);
        sViewsWithIds.put(R.id.a4m, 14);
        sViewsWithIds.put(R.id.a4n, 15);
        sViewsWithIds.put(R.id.a4o, 16);
        sViewsWithIds.put(R.id.bh9, 17);
        sViewsWithIds.put(R.id.bfz, 18);
        sViewsWithIds.put(R.id.a_c, 19);
        sViewsWithIds.put(R.id.a_a, 20);
        sViewsWithIds.put(R.id.ba3, 21);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutWriteV11BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 22 is one more than the highest slot, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LayoutWriteV11BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (androidx.viewpager.widget.ViewPager) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , bindings[2] != null ? DailyWriteTipsBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tag that marked this view for mapBindings, once it has been found.
        this.detailRl.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag under the lock, then requests the rebind outside it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pending rebind, including the all-ones starting value
            // before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable as set, whatever its id, without keeping it.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only clears the flags and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
