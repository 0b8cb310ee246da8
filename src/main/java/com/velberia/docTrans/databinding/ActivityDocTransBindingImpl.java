package com.velberia.docTrans.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.docTrans.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.bw: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityDocTransBindingImpl extends ActivityDocTransBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means no included layout is bound.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 14 line up with the casts below and with the view parameters of
        // ActivityDocTransBinding.
        sViewsWithIds.put(R.id.btAddDoc, 1);
        sViewsWithIds.put(R.id.btBackLoading, 2);
        sViewsWithIds.put(R.id.btCancel, 3);
        sViewsWithIds.put(R.id.btReUpload, 4);
        sViewsWithIds.put(R.id.btTrans, 5);
        sViewsWithIds.put(R.id.ivAddDoc, 6);
        sViewsWithIds.put(R.id.pb, 7);
        sViewsWithIds.put(R.id.pb2, 8);
        sViewsWithIds.put(R.id.titleBar, 9);
        sViewsWithIds.put(R.id.tvAddDoc, 10);
        sViewsWithIds.put(R.id.tvProgress, 11);
        sViewsWithIds.put(R.id.vBottomBg, 12);
        sViewsWithIds.put(R.id.vFrom, 13);
        sViewsWithIds.put(R.id.vTarget, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDocTransBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDocTransBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 must hold a ProgressView and slot 8 a ProgressBar. Swapping them in the layout
        // fails these casts.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.velberia.docTrans.view.ProgressView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones start value is narrowed to 0x2, and the first pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There are two flags: 0x1 is vm and 0x2 is the whole layout. Setting only 0x2
                // still makes hasPendingBindings true.
                mDirtyFlags = 0x2L;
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
        // Only BR.vm is taken. Any other id returns false, so the caller knows nothing was stored.
        if (BR.vm == variableId) {
            // A non-null value that is not a DocTransViewModel throws ClassCastException, while
            // null passes.
            setVm((com.velberia.docTrans.DocTransViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.velberia.docTrans.DocTransViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll. For example, 0x2 | 0x1 gives 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the vm change before a rebind is scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The same lock guards invalidateAll and setVm, so a flag set during the pass survives for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm

        flag 1 (0x2L): null
    flag mapping end*/
}
