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
 * Concrete binding for R.layout.item_oral_exam_type_wave_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemOralExamTypeWaveLayoutBindingImpl extends ItemOralExamTypeWaveLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, soundMyWaveView is slot 1 and soundSrcWaveView is slot 2; the size 3
        // below must cover the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.soundMyWaveView, 1);
        sViewsWithIds.put(R.id.soundSrcWaveView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemOralExamTypeWaveLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemOralExamTypeWaveLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is handed up before slot 2, so swapping the numbers in sViewsWithIds swaps which
        // view each parameter receives.
        super(bindingComponent, root, 0
            , (com.velberia.oraltraining.view.SoundWaveView) bindings[1]
            , (com.velberia.oraltraining.view.SoundWaveView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit above the two variable bits 0x1 and 0x2; assigning it
                // drops any pending variable bits.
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
        // Only hasSrcWave and hasMyWave are taken; null is stored as is, a non-Boolean throws
        // ClassCastException.
        if (BR.hasSrcWave == variableId) {
            setHasSrcWave((java.lang.Boolean) variable);
        }
        else if (BR.hasMyWave == variableId) {
            setHasMyWave((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter ORs its own bit, so setting both before a pass leaves 0x3 pending.
     */
    public void setHasSrcWave(@Nullable java.lang.Boolean HasSrcWave) {
        this.mHasSrcWave = HasSrcWave;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasSrcWave);
        super.requestRebind();
    }

    public void setHasMyWave(@Nullable java.lang.Boolean HasMyWave) {
        this.mHasMyWave = HasMyWave;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasMyWave);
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
            // Both flags are taken in one locked step, so a bit set during the pass survives for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasSrcWave

        flag 1 (0x2L): hasMyWave

        flag 2 (0x4L): null
    flag mapping end*/
}
