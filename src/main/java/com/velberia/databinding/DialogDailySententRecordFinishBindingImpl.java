package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.dialog_daily_sentent_record_finish: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class DialogDailySententRecordFinishBindingImpl extends DialogDailySententRecordFinishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llNoHint, 1);
        sViewsWithIds.put(R.id.tvCancel, 2);
        sViewsWithIds.put(R.id.tvConfirm, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogDailySententRecordFinishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogDailySententRecordFinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the rebind-all bit 0x4. Bits 0x1 and 0x2 belong to
                // isNoHint and isAllowPush.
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
        if (BR.isNoHint == variableId) {
            // A null variable passes this cast, and any other type throws ClassCastException.
            setIsNoHint((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isAllowPush == variableId) {
            // This is an unboxing cast, so a null variable throws NullPointerException.
            setIsAllowPush((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsNoHint(@Nullable androidx.databinding.ObservableBoolean IsNoHint) {
        // The observable is stored but not registered for changes, so flipping its value marks no
        // flag; only calling this setter does.
        this.mIsNoHint = IsNoHint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNoHint);
        super.requestRebind();
    }

    public void setIsAllowPush(boolean IsAllowPush) {
        this.mIsAllowPush = IsAllowPush;
        synchronized(this) {
            // Or-ing keeps pending bits: 0x1 from setIsNoHint plus this gives 0x3.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isAllowPush);
        // Property listeners are notified before the rebind is queued.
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
            // Flags are taken and cleared under the lock so a setter call during a pass waits for
            // the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNoHint

        flag 1 (0x2L): isAllowPush

        flag 2 (0x4L): null
    flag mapping end*/
}
