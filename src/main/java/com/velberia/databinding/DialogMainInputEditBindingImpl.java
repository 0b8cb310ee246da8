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
 * Concrete binding for R.layout.dialog_main_input_edit: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class DialogMainInputEditBindingImpl extends DialogMainInputEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Thirteen ids take slots 1 to 13, with the root at 0, which gives the 14 slots requested.
        // Each number must match its cast in the private constructor.
        sViewsWithIds.put(R.id.clearTextImg, 1);
        sViewsWithIds.put(R.id.flHistory, 2);
        sViewsWithIds.put(R.id.flHistoryControl, 3);
        sViewsWithIds.put(R.id.ivCamera, 4);
        sViewsWithIds.put(R.id.ivCloseHistory, 5);
        sViewsWithIds.put(R.id.ivCloseInput, 6);
        sViewsWithIds.put(R.id.ivSpeech, 7);
        sViewsWithIds.put(R.id.llSearchIndexContainer, 8);
        sViewsWithIds.put(R.id.llTools, 9);
        sViewsWithIds.put(R.id.llToolsParent, 10);
        sViewsWithIds.put(R.id.rlBigFakeInput, 11);
        sViewsWithIds.put(R.id.tvBigFakeSearch, 12);
        sViewsWithIds.put(R.id.tvClearHistory, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogMainInputEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogMainInputEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the project's own clear-image view and slot 12 an EditText. Any mismatch with
        // the layout throws ClassCastException. The 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (com.velberia.comui.NewTranslateResultClearImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root. setRootTag then attaches this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields are set, so the first pass is scheduled with the whole-layout
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 is the whole-layout flag, and it replaces any
                // pending variable flags. For example, 0x3 from both setters becomes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any of the three flags is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong type throws ClassCastException in the
        // cast.
        if (BR.isInputMode == variableId) {
            setIsInputMode((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isHistory == variableId) {
            setIsHistory((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsInputMode(@Nullable androidx.databinding.ObservableBoolean IsInputMode) {
        // The field is stored before the flag is set, so a pass that takes the flag also sees the
        // new value. Only replacing the ObservableBoolean marks the binding dirty. Calling set()
        // on it does not, because nothing here registers for its changes.
        this.mIsInputMode = IsInputMode;
        synchronized(this) {
            // 0x1 marks isInputMode. Setting both variables before a pass leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isInputMode);
        super.requestRebind();
    }

    public void setIsHistory(@Nullable androidx.databinding.ObservableBoolean IsHistory) {
        // The field is stored before flag 0x2 is set, for the same reason as setIsInputMode.
        this.mIsHistory = IsHistory;
        synchronized(this) {
            // 0x2 marks isHistory and is ORed in, so a pending isInputMode flag is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isHistory);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is registered as an observed field, so there is never a field change to
        // act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so a setter call during a pass
            // dirties the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isInputMode

        flag 1 (0x2L): isHistory

        flag 2 (0x4L): null
    flag mapping end*/
}
