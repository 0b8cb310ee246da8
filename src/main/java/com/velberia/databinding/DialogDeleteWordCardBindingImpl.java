/*
 * Builds the delete-word-card dialog binding. mapBindings walks the root and fills a seven-slot
 * array, and the private constructor casts each slot into the base class. That includes slot 0,
 * the root, which becomes cl. The layout has no variables, so the dirty flag only tracks whether a
 * rebind pass is pending.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public class DialogDeleteWordCardBindingImpl extends DialogDeleteWordCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot; for example, lk goes to slot 6 and becomes btYNo, lm goes
        // to slot 5 and becomes btYes, and uj goes to slot 3 and becomes cb.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.d7o, 1);
        sViewsWithIds.put(R.id.d2m, 2);
        sViewsWithIds.put(R.id.uj, 3);
        sViewsWithIds.put(R.id.d4t, 4);
        sViewsWithIds.put(R.id.lm, 5);
        sViewsWithIds.put(R.id.lk, 6);
    }

    public DialogDeleteWordCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root in slot 0 plus six mapped ids; a smaller count would leave no room for
        // slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogDeleteWordCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (UIButton) bindings[6]
            , (UIButton) bindings[5]
            , (CheckBox) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // The root is also the base field cl here, so its tag is cleared through cl rather than
        // through a separate root field.
        this.cl.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 and requests the first rebind; executeBindings later resets
        // the flag to 0.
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
