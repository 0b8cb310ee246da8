/*
 * Binds a card layout's views to typed fields in the superclass: a static table gives 19 view ids
 * their slots 1 to 19 in a 20-slot array, and the private constructor casts each slot, plus the
 * root card in slot 0, into place. The layout has no variables or observed fields, so setVariable,
 * onFieldChange and executeBindings do no binding work. Only the dirty flag carries state:
 * invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and executeBindings
 * clears it.
 */
package com.velberia.walkman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.R;

public class ItemCardWalkmanBindingImpl extends ItemCardWalkmanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 never appears in this table; the constructor reads the root CardView from
        // bindings[0], so every mapped id uses 1 or above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.d5h, 1);
        sViewsWithIds.put(R.id.b08, 2);
        sViewsWithIds.put(R.id.b8z, 3);
        sViewsWithIds.put(R.id.b9j, 4);
        sViewsWithIds.put(R.id.d8k, 5);
        sViewsWithIds.put(R.id.b9t, 6);
        sViewsWithIds.put(R.id.b9z, 7);
        sViewsWithIds.put(R.id.d8h, 8);
        sViewsWithIds.put(R.id.azm, 9);
        sViewsWithIds.put(R.id.b92, 10);
        sViewsWithIds.put(R.id.d3k, 11);
        sViewsWithIds.put(R.id.azl, 12);
        sViewsWithIds.put(R.id.b9a, 13);
        sViewsWithIds.put(R.id.azr, 14);
        sViewsWithIds.put(R.id.b9l, 15);
        sViewsWithIds.put(R.id.d3j, 16);
        sViewsWithIds.put(R.id.d2j, 17);
        sViewsWithIds.put(R.id.nd, 18);
        sViewsWithIds.put(R.id.b99, 19);
    }

    public ItemCardWalkmanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 20 is the 19 mapped ids plus slot 0 for the root; a new id needs both
        // a table entry and a larger size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ItemCardWalkmanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ScrollView) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Clears any tag left on the root, then setRootTag stores this binding on the root view so
        // it can be looked up from the view later.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit is enough, because hasPendingBindings treats any nonzero value
                // as pending.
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
            // No variables are declared, so every variable id is reported as accepted and none is
            // stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is applied to the views; clearing the flag under the same lock just ends the
            // pending state started by invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
