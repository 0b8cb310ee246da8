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
 * Concrete binding for R.layout.fragment_oral_subject_one: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentOralSubjectOneBindingImpl extends FragmentOralSubjectOneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the bindings array and must match the cast at that index
        // below. Slot 0 is the root, giving 6 slots.
        sViewsWithIds.put(R.id.btnFragmentOralSubjectOneNext, 1);
        sViewsWithIds.put(R.id.btnFragmentOralSubjectPlay, 2);
        sViewsWithIds.put(R.id.ivFragmentOralSubjectPlay, 3);
        sViewsWithIds.put(R.id.llFragmentOralSubjectBottom, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOralSubjectOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentOralSubjectOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed local field count. With none observed, onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran after super(...), leaving all ones. This narrows the flags to
        // 0x8, the unnamed bit 3.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: pending 0x5 from setHasResult and setScore becomes 0x8.
                mDirtyFlags = 0x8L;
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
        // hasResult is cast to Boolean, so null is accepted and stored. isPass and score unbox, so
        // null for them throws NullPointerException. An unknown id returns false.
        if (BR.hasResult == variableId) {
            setHasResult((java.lang.Boolean) variable);
        }
        else if (BR.isPass == variableId) {
            setIsPass((boolean) variable);
        }
        else if (BR.score == variableId) {
            setScore((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasResult(@Nullable java.lang.Boolean HasResult) {
        this.mHasResult = HasResult;
        // The bit is set before requestRebind, so the pass it schedules finds pending work.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasResult);
        super.requestRebind();
    }

    public void setIsPass(boolean IsPass) {
        this.mIsPass = IsPass;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPass);
        super.requestRebind();
    }

    public void setScore(int Score) {
        this.mScore = Score;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.score);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a concurrent setter either lands before the
        // read or keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasResult

        flag 1 (0x2L): isPass

        flag 2 (0x4L): score

        flag 3 (0x8L): null
    flag mapping end*/
}
