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
 * Concrete binding for R.layout.dialog_tik_exit: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class DialogTikExitBindingImpl extends DialogTikExitBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Eleven ids take slots 1 to 11 and the root takes slot 0, hence 12 below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.llDispleasure, 2);
        sViewsWithIds.put(R.id.llNoNotification, 3);
        sViewsWithIds.put(R.id.llNotification, 4);
        sViewsWithIds.put(R.id.llPleasure, 5);
        sViewsWithIds.put(R.id.tvDispleasure, 6);
        sViewsWithIds.put(R.id.tvExitAnyway, 7);
        sViewsWithIds.put(R.id.tvExitSubmit, 8);
        sViewsWithIds.put(R.id.tvNoNotification, 9);
        sViewsWithIds.put(R.id.tvNotification, 10);
        sViewsWithIds.put(R.id.tvPleasure, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogTikExitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 2 to 5 must stay FrameLayouts and slots 6 to 11 TextViews in the layout, or the casts
     * throw.
     */
    private DialogTikExitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 follows the three variable bits 0x1, 0x2 and 0x4 and marks a full refresh.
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
        if (BR.pleasure == variableId) {
            // The cast allows null; another type throws ClassCastException.
            setPleasure((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.notification == variableId) {
            setNotification((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.isSubmit == variableId) {
            setIsSubmit((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            // Other ids return false and leave the three fields unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only replacing the ObservableInt marks a change. With no local fields observed, a set() on
     * the held value does not trigger a rebind.
     */
    public void setPleasure(@Nullable androidx.databinding.ObservableInt Pleasure) {
        this.mPleasure = Pleasure;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pleasure);
        super.requestRebind();
    }

    /**
     * Bit 0x2, in the same order as the other setters.
     */
    public void setNotification(@Nullable androidx.databinding.ObservableInt Notification) {
        this.mNotification = Notification;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.notification);
        super.requestRebind();
    }

    /**
     * Marks bit 0x4 under the lock, tells listeners, then schedules a rebind.
     */
    public void setIsSubmit(@Nullable androidx.databinding.ObservableBoolean IsSubmit) {
        this.mIsSubmit = IsSubmit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSubmit);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so a change inside the observables never reaches
        // this.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the lock keeps a bit set afterwards for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pleasure

        flag 1 (0x2L): notification

        flag 2 (0x4L): isSubmit

        flag 3 (0x8L): null
    flag mapping end*/
}
