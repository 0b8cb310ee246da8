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
 * Concrete binding for R.layout.fragment_oral_subject_two: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class FragmentOralSubjectTwoBindingImpl extends FragmentOralSubjectTwoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index in the bindings array and must match the cast at that index
        // below. Slot 0 is the root, so 8 slots are mapped.
        sViewsWithIds.put(R.id.btnCheckAnswer, 1);
        sViewsWithIds.put(R.id.btnFragmentOralSubjectTwoNext, 2);
        sViewsWithIds.put(R.id.btnFragmentOralSubjectTwoPlay, 3);
        sViewsWithIds.put(R.id.fillBlankView, 4);
        sViewsWithIds.put(R.id.ivFragmentOralSubjectTwoPlay, 5);
        sViewsWithIds.put(R.id.optionLayout, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOralSubjectTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOralSubjectTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 must be a FillInTheBlanksView and slot 6 an OptionLayout in the layout, or these
        // casts throw ClassCastException. The 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.velberia.comui.FillInTheBlanksView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.velberia.oraltraining.view.OptionLayout) bindings[6]
            , (android.widget.ScrollView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The initializer left the flags at all ones. This narrows them to 0x10, the unnamed bit
        // 4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: after setCorrect and setWrongTime the flags are 0x9, and
                // this leaves 0x10.
                mDirtyFlags = 0x10L;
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
        // correct, hasResult and wrongTime unbox, so null for any of them throws
        // NullPointerException. data is a plain cast and accepts null. An unknown id returns
        // false.
        if (BR.correct == variableId) {
            setCorrect((boolean) variable);
        }
        else if (BR.hasResult == variableId) {
            setHasResult((boolean) variable);
        }
        else if (BR.data == variableId) {
            setData((com.velberia.oraltraining.bean.oral.OralSubjectBean) variable);
        }
        else if (BR.wrongTime == variableId) {
            setWrongTime((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCorrect(boolean Correct) {
        this.mCorrect = Correct;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.correct);
        super.requestRebind();
    }

    public void setHasResult(boolean HasResult) {
        this.mHasResult = HasResult;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasResult);
        super.requestRebind();
    }

    public void setData(@Nullable com.velberia.oraltraining.bean.oral.OralSubjectBean Data) {
        this.mData = Data;
        // The bit is set before requestRebind, so the scheduled pass sees the change.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setWrongTime(int WrongTime) {
        this.mWrongTime = WrongTime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.wrongTime);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step keeps a racing setter's bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): correct

        flag 1 (0x2L): hasResult

        flag 2 (0x4L): data

        flag 3 (0x8L): wrongTime

        flag 4 (0x10L): null
    flag mapping end*/
}
