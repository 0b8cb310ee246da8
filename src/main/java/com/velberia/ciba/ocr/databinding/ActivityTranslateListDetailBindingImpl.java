package com.velberia.ciba.ocr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ocr.BR;
import com.velberia.ciba.ocr.R;

/**
 * Concrete binding for R.layout.activity_translate_list_detail: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ActivityTranslateListDetailBindingImpl extends ActivityTranslateListDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot. Slot 0 is the root. The numbers must match the indexes
        // the private constructor reads, in parameter order.
        sViewsWithIds.put(R.id.btnDownload, 1);
        sViewsWithIds.put(R.id.btnTransDelete, 2);
        sViewsWithIds.put(R.id.btnTransDetail, 3);
        sViewsWithIds.put(R.id.btnTransSelect, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.ivSplit, 6);
        sViewsWithIds.put(R.id.llOpera, 7);
        sViewsWithIds.put(R.id.tvFromLan, 8);
        sViewsWithIds.put(R.id.tvToLan, 9);
        sViewsWithIds.put(R.id.tvTransDetail, 10);
        sViewsWithIds.put(R.id.zoomIv, 11);
        sViewsWithIds.put(R.id.zoomIvAI, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTranslateListDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityTranslateListDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout. For example, slot 6 must be an
        // AppCompatImageView and slots 11 and 12 must be ZoomImageView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.velberia.ciba.ocr.view.ZoomImageView) bindings[11]
            , (com.velberia.ciba.ocr.view.ZoomImageView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Must run before setRootTag. bindings[0] is the root view, so clearing its tag afterwards
        // would erase the binding tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, which the mapping lists as null. Invalidating does not set the
                // vm flag 0x1L.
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
        // Only BR.vm is accepted, and any other id returns false. A value that is not a
        // CameraImageTranslateListViewModel throws ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.velberia.ciba.ocr.viewmodel.CameraImageTranslateListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.velberia.ciba.ocr.viewmodel.CameraImageTranslateListViewModel Vm) {
        // The value is stored before the flag is set, so the pass that follows sees it. null is
        // stored as is.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.vm are told before the rebind is requested.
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
        // Takes and clears the flags under one lock, so a later setVm marks the next pass.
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
