/*
 * Implements the dialog_give_praise binding by mapping view ids to slots in a seven-entry array
 * and passing those views to the parent constructor. sViewsWithIds assigns the ids to slots 1
 * through 6, and slot 0 holds the root LinearLayout. A long dirty-flag word tracks pending work.
 * invalidateAll sets bit 0 and requests a rebind, executeBindings clears the word, and
 * hasPendingBindings reports whether it is non-zero. The layout has no variables or observed
 * fields, so executeBindings writes nothing to the views.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class DialogGivePraiseBindingImpl extends DialogGivePraiseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array; for example, btn_close maps to 6, so
     * bindings[6] becomes btnClose.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.des_tv, 3);
        sViewsWithIds.put(R.id.btn_go_market, 4);
        sViewsWithIds.put(R.id.btn_later, 5);
        sViewsWithIds.put(R.id.btn_close, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogGivePraiseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the slot count: the root at 0 plus the six mapped ids at 1 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogGivePraiseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable local fields, which is why onFieldChange never has a field
        // to handle.
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[6]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[4]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view so the binding lookup does not mistake a layout tag for
        // an expression marker.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find the
        // existing instance.
        setRootTag(root);
        // Sets the initial dirty state so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // all read or write.
        synchronized(this) {
                // Replacing rather than OR-ing the flags is enough here, because bit 0 is the only
                // flag this binding defines.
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
        // Returns true for every variableId without storing anything, since this binding holds no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, consistent with the zero local fields passed to the parent
        // constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire binding step; with no expressions, no view is
            // updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
