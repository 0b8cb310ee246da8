package com.velberia.read.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.read.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.a32: a bind pass shows the model's title on the bound TextView (binding_1).
 */
public class ItemDialogReadDetailAnalysisTitleLayoutBindingImpl extends ItemDialogReadDetailAnalysisTitleLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemDialogReadDetailAnalysisTitleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0, the bound title at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDialogReadDetailAnalysisTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so a change inside the model never triggers a rebind by itself;
        // only setModel or invalidateAll do.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Bound views are located through their tags. The tag is cleared once the view is held in
        // a field, which leaves it free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Lets bind and getBinding find this binding from the root view later.
        setRootTag(root);
        // Forces a first full pass, so the title is written even if setModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Any pending model bit is replaced by the
                // full-invalidate bit, and executeBindings treats the two alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is queued but has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.model belongs to this layout; any other id returns false. A value of the wrong
        // type for BR.model throws ClassCastException.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.velberia.read.detail.model.ReadDetailAnalysisTitleModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.velberia.read.detail.model.ReadDetailAnalysisTitleModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORing keeps a pending full-invalidate bit; either bit leads to the same title
            // update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. A setModel that runs during the pass sets
            // fresh bits, which the next pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velberia.read.detail.model.ReadDetailAnalysisTitleModel model = mModel;
        java.lang.String modelTitle = null;

        // 0x3 covers a model change (0x1) and a full invalidate (0x2). Right after construction
        // the flags are 0x2, and 0x2 & 0x3 = 0x2, so the title is written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves modelTitle null, so the view shows no title.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model

        flag 1 (0x2L): null
    flag mapping end*/
}
