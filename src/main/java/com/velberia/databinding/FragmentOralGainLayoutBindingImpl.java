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
 * Concrete binding for R.layout.fragment_oral_gain_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentOralGainLayoutBindingImpl extends FragmentOralGainLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot index in the bindings array and must match the cast at that index
        // in the private constructor. Slot 0 is always the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnOralGain, 1);
        sViewsWithIds.put(R.id.cardView, 2);
        sViewsWithIds.put(R.id.oralGainRecyclerView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOralGainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentOralGainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. None are observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run once super(...) returns, so mDirtyFlags is all ones here. This
        // call narrows it to the unnamed bit 2 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops pending variable bits: after setJoinText and
                // setLocked the flags are 0x3, and this leaves 0x4.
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
        // The boolean cast unboxes, so a null or non-Boolean value for locked throws instead of
        // returning false. An unknown id returns false and stores nothing.
        if (BR.joinText == variableId) {
            setJoinText((java.lang.String) variable);
        }
        else if (BR.locked == variableId) {
            setLocked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setJoinText(@Nullable java.lang.String JoinText) {
        this.mJoinText = JoinText;
        synchronized(this) {
            // The bit is set before requestRebind, so the pass it schedules sees pending work.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.joinText);
        super.requestRebind();
    }

    public void setLocked(boolean Locked) {
        this.mLocked = Locked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.locked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setter running during the pass either
        // lands before the read or leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): joinText

        flag 1 (0x2L): locked

        flag 2 (0x4L): null
    flag mapping end*/
}
