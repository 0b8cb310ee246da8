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
 * Concrete binding for R.layout.item_wps_download_course: views are found by id once, and a bind pass only clears the dirty flags.
 */
public class ItemWpsDownloadCourseBindingImpl extends ItemWpsDownloadCourseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flImage, 1);
        sViewsWithIds.put(R.id.ivAvatar, 2);
        sViewsWithIds.put(R.id.ivCheck, 3);
        sViewsWithIds.put(R.id.llTeacher, 4);
        sViewsWithIds.put(R.id.llTeacherTag, 5);
        sViewsWithIds.put(R.id.llTotal, 6);
        sViewsWithIds.put(R.id.tvCount, 7);
        sViewsWithIds.put(R.id.tvCourseDesc, 8);
        sViewsWithIds.put(R.id.tvTeacherName, 9);
        sViewsWithIds.put(R.id.tvTitle, 10);
        // Eleven ids fill slots 1 to 11, which with the root makes 12 slots.
        sViewsWithIds.put(R.id.tvTotalCacheSize, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemWpsDownloadCourseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0, then one per view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemWpsDownloadCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is a CheckBox. A different widget for ivCheck fails this cast.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 marks the whole layout. Bits 0 and 1 belong to the two variables and stay
                // clear here.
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
        if (BR.isCheckMode == variableId) {
            // This unboxes the value, so a null or non-Boolean value throws here instead of
            // returning false.
            setIsCheckMode((boolean) variable);
        }
        else if (BR.isItemChecked == variableId) {
            // Null is allowed for the ObservableBoolean. Any other type throws ClassCastException.
            setIsItemChecked((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            // Unknown ids leave both variables untouched and report false.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value and marks flag 0x1 under the lock, then notifies listeners and schedules a
     * pass.
     */
    public void setIsCheckMode(boolean IsCheckMode) {
        this.mIsCheckMode = IsCheckMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isCheckMode);
        super.requestRebind();
    }

    /**
     * Only the reference is stored. No local field is registered and onFieldChange returns false,
     * so flipping the ObservableBoolean's value marks nothing. Only calling this setter again sets
     * flag 0x2.
     */
    public void setIsItemChecked(@Nullable androidx.databinding.ObservableBoolean IsItemChecked) {
        this.mIsItemChecked = IsItemChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isItemChecked);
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
            dirtyFlags = mDirtyFlags;
            // Both variable bits are dropped along with the layout bit, since no view reads them.
            mDirtyFlags = 0;
        }
        // No view in the layout reads a variable, so a pass only takes the flags.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isCheckMode

        flag 1 (0x2L): isItemChecked

        flag 2 (0x4L): null
    flag mapping end*/
}
