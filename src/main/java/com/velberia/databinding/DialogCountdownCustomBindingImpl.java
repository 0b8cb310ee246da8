/*
 * Builds the countdown customization dialog binding. mapBindings fills an eleven-slot array from
 * sViewsWithIds, with slot 0 holding the root ConstraintLayout, and the private constructor casts
 * slots 1 to 10 into the base class fields. A CountdownViewModel can be supplied through
 * setVariable under variable id 125. invalidateAll sets the dirty flag and requests a rebind, and
 * executeBindings clears it.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.countdown.CountdownViewModel;
import com.velberia.mvpfornewlearnword.view.ScrollChoice;

public class DialogCountdownCustomBindingImpl extends DialogCountdownCustomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot. For example, l0 goes to slot 10, which the
        // constructor casts to UIButton for btConfirm; the three pickers sit in slots 7, 8 and 9,
        // in scl, scm, scr order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.d7o, 1);
        sViewsWithIds.put(R.id.axl, 2);
        sViewsWithIds.put(R.id.be3, 3);
        sViewsWithIds.put(R.id.aco, 4);
        sViewsWithIds.put(R.id.d8m, 5);
        sViewsWithIds.put(R.id.yw, 6);
        sViewsWithIds.put(R.id.cfo, 7);
        sViewsWithIds.put(R.id.cfp, 8);
        sViewsWithIds.put(R.id.cg1, 9);
        sViewsWithIds.put(R.id.l0, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogCountdownCustomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root in slot 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogCountdownCustomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (UIButton) bindings[10]
            , (ConstraintLayout) bindings[6]
            , (AppCompatEditText) bindings[4]
            , (AppCompatImageView) bindings[2]
            , (LinearLayoutCompat) bindings[3]
            , (ScrollChoice) bindings[7]
            , (ScrollChoice) bindings[8]
            , (ScrollChoice) bindings[9]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[5]
            );
        // The root is kept in its own field because the base class has none for it; its tag is
        // cleared once mapBindings has finished with it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // runs and resets the flag to 0.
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
        // Only variable id 125 is accepted. The cast throws ClassCastException if the object is
        // not a CountdownViewModel, while null passes through. Any other id returns false, so the
        // caller knows the variable was not handled.
        if (125 == variableId) {
            setVm((CountdownViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable CountdownViewModel Vm) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags ends the pass; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
