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
 * Concrete binding for R.layout.reading_record_view: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ReadingRecordViewBindingImpl extends ReadingRecordViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. The number must match the index cast in
        // the private constructor: btnMore at 1 arrives as the UIButton at bindings[1], and tvTime
        // at 5 as the TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnMore, 1);
        sViewsWithIds.put(R.id.btnUndo, 2);
        sViewsWithIds.put(R.id.ivRecord, 3);
        sViewsWithIds.put(R.id.ivWave, 4);
        sViewsWithIds.put(R.id.tvTime, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ReadingRecordViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ReadingRecordViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass. Until it runs, the pending check reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the whole-layout bit. Assigning it also drops any setter bits 0x1
                // to 0x4 set before this call.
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
        if (BR.isRecording == variableId) {
            // The boolean cast unboxes, so a null variable throws NullPointerException and a
            // non-Boolean throws ClassCastException.
            setIsRecording((boolean) variable);
        }
        else if (BR.isHaveAd == variableId) {
            setIsHaveAd((boolean) variable);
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
            // Each setter ORs only its own bit. Calling all three setters leaves 0x7 pending, and
            // one pass clears them together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isRecording);
        super.requestRebind();
    }

    public void setIsHaveAd(boolean IsHaveAd) {
        this.mIsHaveAd = IsHaveAd;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isHaveAd);
        super.requestRebind();
    }

    public void setIsPlaying(boolean IsPlaying) {
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            // Flags are swapped out under the lock, so a setter that runs during the pass keeps
            // its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isRecording

        flag 1 (0x2L): isHaveAd

        flag 2 (0x4L): isPlaying

        flag 3 (0x8L): null
    flag mapping end*/
}
