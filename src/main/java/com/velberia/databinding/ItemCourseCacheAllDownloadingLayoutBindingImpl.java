/*
 * Concrete binding for the item_course_cache_all_downloading_layout layout. It keeps one dirty bit
 * per bindable value and pushes only the changed values into the views. Each setter stores its
 * value, sets its bit, reports the property change and asks for a rebind. The observable
 * item-checked flag instead sets its bit through onFieldChange when its contents change.
 * executeBindings later takes and clears the bits under the lock, then writes the checkbox state
 * and visibility and the count, title, speed and progress texts. Bit 0x40 is part of every mask,
 * so invalidateAll redraws everything.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.velberia.R;

public class ItemCourseCacheAllDownloadingLayoutBindingImpl extends ItemCourseCacheAllDownloadingLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get slots 6 and 7; mapBindings fills slots
        // 0 to 5 from the layout's binding tags, making 8 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_folder, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemCourseCacheAllDownloadingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemCourseCacheAllDownloadingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields watched: the ObservableBoolean at local field
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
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
        // Schedules the first binding pass, so the views show the current values right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 instead of OR-ing it replaces the all-ones start value with the
                // single full-refresh bit.
                mDirtyFlags = 0x40L;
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
        // Routes a variable id to its typed setter; an unknown id returns false. A value of the
        // wrong type fails the cast, and a null passed for the boolean or int ids throws when it
        // is unboxed.
        if (47 == variableId) {
            setIsCheckMode((boolean) variable);
        }
        else if (90 == variableId) {
            setCount((int) variable);
        }
        else if (69 == variableId) {
            setProgress((int) variable);
        }
        else if (113 == variableId) {
            setIsItemChecked((androidx.databinding.ObservableBoolean) variable);
        }
        else if (103 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (106 == variableId) {
            setSpeed((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsCheckMode(boolean IsCheckMode) {
        this.mIsCheckMode = IsCheckMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setIsItemChecked(@Nullable androidx.databinding.ObservableBoolean IsItemChecked) {
        // Moves the change listener from any previous ObservableBoolean to the new one, so later
        // changes to it reach onFieldChange.
        updateRegistration(0, IsItemChecked);
        this.mIsItemChecked = IsItemChecked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public void setSpeed(@Nullable java.lang.String Speed) {
        this.mSpeed = Speed;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one registered, so any other id reports no change.
                return onChangeIsItemChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsItemChecked(androidx.databinding.ObservableBoolean IsItemChecked, int fieldId) {
        // Field id 0 means any property of the observable changed. Returning true asks for a
        // rebind with bit 0x1 set.
        if (fieldId == 0) {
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
        // Taking and clearing the bits in one locked step means a setter called during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCheckMode = mIsCheckMode;
        int count = mCount;
        int progress = mProgress;
        androidx.databinding.ObservableBoolean isItemChecked = mIsItemChecked;
        java.lang.String title = mTitle;
        java.lang.String speed = mSpeed;
        java.lang.String countJavaLangStringCount = null;
        int ifModeViewGONEViewVISIBLE = 0;
        boolean isItemCheckIsItemCheckedGet = false;
        java.lang.String uPPP = null;

        // In check mode the checkbox is shown; otherwise it is GONE and takes no space.
        if ((dirtyFlags & 0x42L) != 0) {
            if ((dirtyFlags & 0x42L) != 0) {
                if(isCheckMode) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read isCheckMode ? View.VISIBLE : View.GONE
                ifModeViewGONEViewVISIBLE = ((isCheckMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // read String.valueOf(count)
            countJavaLangStringCount = java.lang.String.valueOf(count);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // For progress 45, this builds the fixed prefix followed by 45%.
            uPPP = ("\u5df2\u4e0b\u8f7d") + (progress);


            uPPP = (uPPP) + ("%");
        }
        // A null isItemChecked leaves the value false, so the box is shown unchecked.
        if ((dirtyFlags & 0x41L) != 0) {
            if (isItemChecked != null) {
                // read isItemChecked.get()
                isItemCheckIsItemCheckedGet = isItemChecked.get();
            }
        }

        if ((dirtyFlags & 0x41L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbCourseListItem, isItemCheckIsItemCheckedGet);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.cbCourseListItem.setVisibility(ifModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, countJavaLangStringCount);
        }
        // The title goes to the unnamed view at slot 3, not to tvTitle, which this binding never
        // writes.
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, speed);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, uPPP);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isItemChecked
        flag 1 (0x2L): isCheckMode
        flag 2 (0x4L): count
        flag 3 (0x8L): progress
        flag 4 (0x10L): title
        flag 5 (0x20L): speed
        flag 6 (0x40L): null
        flag 7 (0x80L): isCheckMode ? View.VISIBLE : View.GONE
        flag 8 (0x100L): isCheckMode ? View.VISIBLE : View.GONE
    flag mapping end*/
}
