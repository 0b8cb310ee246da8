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
 * Concrete binding for R.layout.dialog_oral_verbal_tricks_edit_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class DialogOralVerbalTricksEditLayoutBindingImpl extends DialogOralVerbalTricksEditLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * One slot per view id, 1 to 4. mapBindings needs 5 slots because slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDialogVerbalTricksDismiss, 1);
        sViewsWithIds.put(R.id.btnDialogVerbalTricksSave, 2);
        sViewsWithIds.put(R.id.btnDialogVerbalTricksSearch, 3);
        sViewsWithIds.put(R.id.etDialogVerbalTricks, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogOralVerbalTricksEditLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogOralVerbalTricksEditLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit past the three variable bits (0x1, 0x2, 0x4), so a full refresh stays
                // apart from any single variable change.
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
        if (BR.content == variableId) {
            // A null is accepted and stored as is.
            setContent((java.lang.String) variable);
        }
        else if (BR.editType == variableId) {
            // Unboxing: a null or non-Integer value throws instead of being ignored.
            setEditType((int) variable);
        }
        else if (BR.saveEnable == variableId) {
            // Same unboxing rule: a null or non-Boolean value throws.
            setSaveEnable((boolean) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter keeps the same order: store the value, mark its bit under the lock, tell
     * property listeners, then schedule a rebind.
     */
    public void setContent(@Nullable java.lang.String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    public void setEditType(int EditType) {
        this.mEditType = EditType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.editType);
        super.requestRebind();
    }

    public void setSaveEnable(boolean SaveEnable) {
        this.mSaveEnable = SaveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.saveEnable);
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
            // Clearing all bits together means a setter that runs after this lock marks its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content

        flag 1 (0x2L): editType

        flag 2 (0x4L): saveEnable

        flag 3 (0x8L): null
    flag mapping end*/
}
