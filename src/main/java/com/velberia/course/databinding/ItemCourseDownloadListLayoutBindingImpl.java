package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.BR;
import com.velberia.R;

/**
 * Concrete binding for R.layout.item_course_download_list_layout: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemCourseDownloadListLayoutBindingImpl extends ItemCourseDownloadListLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are listed in the order of the superclass constructor's parameters.
        sViewsWithIds.put(R.id.btnCourseCacheDownload, 1);
        sViewsWithIds.put(R.id.cbCourseListItem, 2);
        sViewsWithIds.put(R.id.tvCourseCacheSizeProgress, 3);
        sViewsWithIds.put(R.id.tvCourseCacheStatus, 4);
        sViewsWithIds.put(R.id.tvCourseDownloadTitle, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCourseDownloadListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCourseDownloadListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velberia.ciba.ui.library.theme.widget.download.DownloadView) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The root at slot 0 has its layout tag cleared before setRootTag stores this binding on
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L is flag 3, one past the variable bits 0x1L, 0x2L and 0x4L. It replaces
                // whatever bits were pending.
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
        // These variables take Boolean, so a null value is accepted and stored. An unknown id
        // returns false.
        if (BR.isCheckMode == variableId) {
            setIsCheckMode((java.lang.Boolean) variable);
        }
        else if (BR.isItemChecked == variableId) {
            setIsItemChecked((java.lang.Boolean) variable);
        }
        else if (BR.isCached == variableId) {
            setIsCached((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter owns one bit: isCheckMode 0x1L, isItemChecked 0x2L, isCached 0x4L. Setting one
     * does not clear the others.
     */
    public void setIsCheckMode(@Nullable java.lang.Boolean IsCheckMode) {
        this.mIsCheckMode = IsCheckMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isCheckMode);
        super.requestRebind();
    }

    public void setIsItemChecked(@Nullable java.lang.Boolean IsItemChecked) {
        this.mIsItemChecked = IsItemChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isItemChecked);
        super.requestRebind();
    }

    public void setIsCached(@Nullable java.lang.Boolean IsCached) {
        this.mIsCached = IsCached;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isCached);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take-and-clear under one lock, so a bit that a setter sets during a pass survives for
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
        flag 0 (0x1L): isCheckMode

        flag 1 (0x2L): isItemChecked

        flag 2 (0x4L): isCached

        flag 3 (0x8L): null
    flag mapping end*/
}
