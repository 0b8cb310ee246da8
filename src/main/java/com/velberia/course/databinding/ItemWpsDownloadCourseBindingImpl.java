/*
 * Binds isCheckMode and isItemChecked to the CheckBox of a download course item. Each setter
 * stores its value, sets a dirty bit under the object's lock, notifies property listeners and
 * schedules a rebind. A change inside the registered ObservableBoolean sets the same bit through
 * onFieldChange. executeBindings takes and clears the flags atomically, then updates checked state
 * and visibility only for the bits that are set.
 */
package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.BR;
import com.velberia.course.R;

public class ItemWpsDownloadCourseBindingImpl extends ItemWpsDownloadCourseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 11 are found by view id. Slot 0 (the root) and slot 1 (the CheckBox) carry
        // bound expressions and are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_image, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.ll_teacher, 5);
        sViewsWithIds.put(R.id.tv_teacher_name, 6);
        sViewsWithIds.put(R.id.ll_teacher_tag, 7);
        sViewsWithIds.put(R.id.tv_course_desc, 8);
        sViewsWithIds.put(R.id.ll_total, 9);
        sViewsWithIds.put(R.id.tv_count, 10);
        sViewsWithIds.put(R.id.tv_total_cache_size, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemWpsDownloadCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the root, the CheckBox and the ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemWpsDownloadCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, slot 0, for the ObservableBoolean registered in
        // setIsItemChecked.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tags on the two expression-bearing views so their tags are free.
        this.ivCheck.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "everything" bit. It falls inside both masks, 0x6 for visibility and
                // 0x5 for checked state, so a full invalidation recomputes both.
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
        // Dispatches on ids from BR and returns false for any id this layout does not declare, so
        // callers can tell the variable was not applied.
        if (BR.isCheckMode == variableId) {
            setIsCheckMode((boolean) variable);
        }
        else if (BR.isItemChecked == variableId) {
            setIsItemChecked((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, notifies property listeners for BR.isCheckMode, then schedules the rebind that
     * recomputes visibility.
     */
    public void setIsCheckMode(boolean IsCheckMode) {
        this.mIsCheckMode = IsCheckMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCheckMode);
        super.requestRebind();
    }
    public void setIsItemChecked(@Nullable androidx.databinding.ObservableBoolean IsItemChecked) {
        // Registering slot 0 with the new object moves the change listener off any previous
        // ObservableBoolean. Only the current object's changes reach onFieldChange.
        updateRegistration(0, IsItemChecked);
        this.mIsItemChecked = IsItemChecked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isItemChecked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; a change from any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeIsItemChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsItemChecked(androidx.databinding.ObservableBoolean IsItemChecked, int fieldId) {
        // Only a whole-object change, with field id BR._all, marks the checked state dirty. True
        // tells the base class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a setter running during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCheckMode = mIsCheckMode;
        androidx.databinding.ObservableBoolean isItemChecked = mIsItemChecked;
        int isCheckModeViewGONEViewVISIBLE = 0;
        boolean isItemCheckedBooleanGet = false;

        // Example: after only setIsCheckMode(true), dirty is 0x2, and 0x2 & 0x6 is non-zero, so
        // visibility becomes VISIBLE. 0x2 & 0x5 is zero, so the checked state is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            if(isCheckMode) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            isCheckModeViewGONEViewVISIBLE = (isCheckMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // A null observable leaves the value false, so the CheckBox is shown unchecked.
                if (isItemChecked != null) {
                    isItemCheckedBooleanGet = isItemChecked.get();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Applies the checked state through the library's CompoundButton adapter.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ivCheck, isItemCheckedBooleanGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // GONE, not INVISIBLE, so outside check mode the CheckBox takes no layout space.
            this.ivCheck.setVisibility(isCheckModeViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
