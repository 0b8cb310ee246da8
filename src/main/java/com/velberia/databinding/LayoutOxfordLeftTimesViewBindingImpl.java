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
 * Concrete binding for R.layout.layout_oxford_left_times_view: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class LayoutOxfordLeftTimesViewBindingImpl extends LayoutOxfordLeftTimesViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; these numbers must match the indices
        // cast in the private constructor, or a view lands in the wrong field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llBuy, 1);
        sViewsWithIds.put(R.id.llContent, 2);
        sViewsWithIds.put(R.id.tvGetMore, 3);
        sViewsWithIds.put(R.id.viewSpace, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutOxfordLeftTimesViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutOxfordLeftTimesViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root, which has no entry in sViewsWithIds; setRootTag then links this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first pass sees every view field set; it also replaces the all-ones
        // start value of mDirtyFlags with one bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, above the four variable bits 0x1 to 0x8, so it marks a full
                // rebind rather than one changed variable.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a bit raised on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isDone == variableId) {
            // The casts unbox, so a null or wrongly typed value throws here; false is returned
            // only for an id this layout does not declare.
            setIsDone((boolean) variable);
        }
        else if (BR.price == variableId) {
            setPrice((java.lang.String) variable);
        }
        else if (BR.times == variableId) {
            setTimes((int) variable);
        }
        else if (BR.total == variableId) {
            setTotal((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDone(boolean IsDone) {
        // The value is stored first, then its bit is raised, then a rebind is requested; a pass
        // that takes the bit finds the new value already in place.
        this.mIsDone = IsDone;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDone);
        super.requestRebind();
    }

    public void setPrice(@Nullable java.lang.String Price) {
        this.mPrice = Price;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }

    public void setTimes(int Times) {
        this.mTimes = Times;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.times);
        super.requestRebind();
    }

    public void setTotal(int Total) {
        this.mTotal = Total;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.total);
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a setter that runs during the
            // pass raises its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isDone

        flag 1 (0x2L): price

        flag 2 (0x4L): times

        flag 3 (0x8L): total

        flag 4 (0x10L): null
    flag mapping end*/
}
