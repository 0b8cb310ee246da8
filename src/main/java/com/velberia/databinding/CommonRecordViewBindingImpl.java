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
 * Concrete binding for R.layout.common_record_view: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class CommonRecordViewBindingImpl extends CommonRecordViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPlay, 1);
        sViewsWithIds.put(R.id.ivRecord, 2);
        sViewsWithIds.put(R.id.ivSubmit, 3);
        sViewsWithIds.put(R.id.ivUndo, 4);
        sViewsWithIds.put(R.id.ivWave, 5);
        sViewsWithIds.put(R.id.tvSubmit, 6);
        sViewsWithIds.put(R.id.tvTime, 7);
        sViewsWithIds.put(R.id.tvUndo, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CommonRecordViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CommonRecordViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked fields. The two variables are plain booleans, not observables, so
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag above the variable flags 0x1 and 0x2. Assigning it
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
        // An unknown id leaves variableSet false, so the caller can tell the variable was not
        // taken.
        if (BR.isRecording == variableId) {
            // Unboxing cast: a null variable throws NullPointerException, and a non-Boolean one
            // throws ClassCastException.
            setIsRecording((boolean) variable);
        }
        else if (BR.isPlaying == variableId) {
            setIsPlaying((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsRecording(boolean IsRecording) {
        this.mIsRecording = IsRecording;
        synchronized(this) {
            // ORs, so a pending isPlaying or full-rebind flag is kept.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified on every call, even when the value is unchanged.
        notifyPropertyChanged(BR.isRecording);
        super.requestRebind();
    }

    public void setIsPlaying(boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            // Flag 0x2 belongs to isPlaying; OR keeps the other pending bits.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPlaying);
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
            // Clears 0x1, 0x2 and 0x4 in one locked step, so a setter racing the pass leaves its
            // flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isRecording

        flag 1 (0x2L): isPlaying

        flag 2 (0x4L): null
    flag mapping end*/
}
