/*
 * Concrete binding for the downloading-cache item: it locates eight views, records changed inputs
 * as bits in mDirtyFlags, and in executeBindings writes only the changed inputs into views. Each
 * setter stores its value, sets its bit under the lock, notifies BR observers and requests a
 * rebind. The item-checked ObservableBoolean is also registered in observable slot 0, so its own
 * changes reach onFieldChange and set the same bit. The full-rebind bit 0x40 is part of every mask
 * in executeBindings, so invalidateAll refreshes each bound view.
 */
package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.BR;
import com.velberia.course.R;

public class ItemCourseCacheAllDownloadingLayoutBindingImpl extends ItemCourseCacheAllDownloadingLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // fl_folder and tv_title are located by view id into slots 6 and 7; executeBindings writes
        // to neither.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_folder, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemCourseCacheAllDownloadingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 5 come from binding tags, 6 and 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCourseCacheAllDownloadingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, which setIsItemChecked uses for the ObservableBoolean.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Clears binding tags on each tag-located view; the id-located flFolder and tvTitle keep
        // theirs.
        this.cbCourseListItem.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
            synchronized(this) {
                    // Only the full-rebind bit is set, yet because every mask includes it, the
                    // next pass rewrites all bound views.
                    mDirtyFlags = 0x40L;
            }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
                    // True while any bit, including the one set in the constructor, has not yet
                    // been consumed by executeBindings.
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
                setIsCheckMode((boolean) variable);
            }
            else if (BR.count == variableId) {
                setCount((int) variable);
            }
            else if (BR.progress == variableId) {
                setProgress((int) variable);
            }
            else if (BR.isItemChecked == variableId) {
                // Values are cast unchecked: a null boolean or int throws NullPointerException on
                // unboxing, while null strings or a null ObservableBoolean are accepted.
                setIsItemChecked((androidx.databinding.ObservableBoolean) variable);
            }
            else if (BR.title == variableId) {
                setTitle((java.lang.String) variable);
            }
            else if (BR.speed == variableId) {
                setSpeed((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setIsCheckMode(boolean IsCheckMode) {
        this.mIsCheckMode = IsCheckMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCheckMode);
        super.requestRebind();
    }
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }
    public void setIsItemChecked(@Nullable androidx.databinding.ObservableBoolean IsItemChecked) {
        // Moves the change listener from the previous ObservableBoolean to this one, so set()
        // calls on the old object stop marking this binding dirty.
        updateRegistration(0, IsItemChecked);
        this.mIsItemChecked = IsItemChecked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isItemChecked);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setSpeed(@Nullable java.lang.String Speed) {
        this.mSpeed = Speed;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.speed);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsItemChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsItemChecked(androidx.databinding.ObservableBoolean IsItemChecked, int fieldId) {
        // ObservableBoolean reports its changes with BR._all, so only that id sets the
        // item-checked bit and returns true to request a rebind.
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
            dirtyFlags = mDirtyFlags;
            // Read and reset together under the lock, so a setter running during this pass sets a
            // fresh bit and schedules another pass.
            mDirtyFlags = 0;
        }
        boolean isCheckMode = mIsCheckMode;
        int count = mCount;
        int progress = mProgress;
        androidx.databinding.ObservableBoolean isItemChecked = mIsItemChecked;
        java.lang.String title = mTitle;
        java.lang.String speed = mSpeed;
        int isCheckModeViewGONEVISIBLE = 0;
        boolean isItemCheckedGet = false;
        // This local shadows the mCount field and holds count as text, e.g. count 12 becomes "12".
        java.lang.String mCount = null;
        java.lang.String progressPercent = null;

        if ((dirtyFlags & 0x42L) != 0) {
            if (isCheckMode) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            // Check mode true shows the checkbox; false uses GONE, which removes it from the
            // layout instead of only hiding it.
            isCheckModeViewGONEVISIBLE = isCheckMode ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x44L) != 0) {
            mCount = java.lang.String.valueOf(count);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            java.lang.StringBuilder progressPercentProgressAndroidStringJavaLangStringPercentBuilder = new java.lang.StringBuilder();
            // The label is the fixed prefix, the number and a percent sign, e.g. progress 45 gives
            // the prefix followed by "45%"; values outside 0 to 100 print as given.
            progressPercentProgressAndroidStringJavaLangStringPercentBuilder.append("\u5df2\u4e0b\u8f7d").append(progress);
            progressPercent = progressPercentProgressAndroidStringJavaLangStringPercentBuilder.toString();
            java.lang.StringBuilder progressPercentProgressArrowDownloadedAndroidStringJavaLangStringPercentBuilder = new java.lang.StringBuilder();
            progressPercentProgressArrowDownloadedAndroidStringJavaLangStringPercentBuilder.append(progressPercent).append("%");
            progressPercent = progressPercentProgressArrowDownloadedAndroidStringJavaLangStringPercentBuilder.toString();
        }
        if ((dirtyFlags & 0x41L) != 0) {

                // With no ObservableBoolean set, isItemCheckedGet stays false and the checkbox is
                // shown unchecked.
                if (isItemChecked != null) {
                    // read isItemChecked.get()
                    isItemCheckedGet = isItemChecked.get();
                }
        }
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbCourseListItem, isItemCheckedGet);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.cbCourseListItem.setVisibility(isCheckModeViewGONEVISIBLE);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mCount);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The title goes to mboundView3, not to the tvTitle field exposed by the base class.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Speed is shown as given, with no formatting.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, speed);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // Example: after only setProgress(45) the flags are 0x8, so of all masks only 0x48
            // matches and only tvProgress is rewritten.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, progressPercent);
        }
    }
    // 0x1 isItemChecked, 0x2 isCheckMode, 0x4 count, 0x8 progress, 0x10 title, 0x20 speed, 0x40 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
