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
 * Concrete binding for R.layout.listening_radio_player_view: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ListeningRadioPlayerViewBindingImpl extends ListeningRadioPlayerViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 9, and the bindings array is sized 10 to hold the root at 0; a
        // mismatch puts a view in the wrong field or fails a cast.
        sViewsWithIds.put(R.id.listeningRadioLeftTime, 1);
        sViewsWithIds.put(R.id.listeningRadioSeekBar, 2);
        sViewsWithIds.put(R.id.listeningRadioTime, 3);
        sViewsWithIds.put(R.id.newVoiceNext, 4);
        sViewsWithIds.put(R.id.newVoicePre, 5);
        sViewsWithIds.put(R.id.playPause, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.tvLoop, 8);
        sViewsWithIds.put(R.id.tvSpeed, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListeningRadioPlayerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListeningRadioPlayerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observables are tracked with 0 local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.velberia.ciba.ui.library.theme.widget.StylableSeekBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root, which has no entry in sViewsWithIds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes after every field is set; it replaces the all-ones start value of mDirtyFlags with
        // 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, above the bits 0x1 for isPre and 0x2 for isNext, and marks a full
                // rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock the setters use, so a bit raised on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isPre == variableId) {
            // The casts unbox, so a null or non-Boolean value throws; false is returned only for
            // an unknown id.
            setIsPre((boolean) variable);
        }
        else if (BR.isNext == variableId) {
            setIsNext((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsPre(boolean IsPre) {
        // The value is stored before the bit is raised, and the rebind is requested last.
        this.mIsPre = IsPre;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPre);
        super.requestRebind();
    }

    public void setIsNext(boolean IsNext) {
        this.mIsNext = IsNext;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNext);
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
            // Taking and clearing the flags together means a setter that runs during the pass
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isPre

        flag 1 (0x2L): isNext

        flag 2 (0x4L): null
    flag mapping end*/
}
