/*
 * Concrete binding that turns the three boolean inputs into button visibility, btnDelete's enabled
 * state and its text colour. Each setter stores its value, sets its own dirty bit under the object
 * lock, notifies property observers and requests a rebind. executeBindings later takes and clears
 * all the bits at once, and it recomputes and applies only the groups whose bit, or the
 * invalidate-all bit 0x8, is set. Every access to the dirty word is synchronized, because the
 * setters and the binding pass share it.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public class ActivityCourseDownloadingLayoutBindingImpl extends ActivityCourseDownloadingLayoutBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id; slots 1 to 5 hold the views that executeBindings
        // updates, and slot 0 holds the root.
        sViewsWithIds.put(com.velberia.R.id.title_bar, 6);
        sViewsWithIds.put(com.velberia.R.id.recycler_view, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivityCourseDownloadingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCourseDownloadingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (TitleBar) bindings[6]
            );
        this.btnCancelAll.setTag(null);
        this.btnDelete.setTag(null);
        this.btnSelectAll.setTag(null);
        this.btnStartAll.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside all three masks, 0x9, 0xa and 0xc, so the next pass recomputes
                // every group. Assigning the word instead of OR-ing into it therefore loses
                // nothing.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids are the same values each setter passes to notifyPropertyChanged. For a matched
        // id, a null value fails when the cast unboxes it. Any other id returns false and changes
        // nothing.
        if (24 == variableId) {
            setIsSelectAll((boolean) variable);
        }
        else if (71 == variableId) {
            setDeleteEnable((boolean) variable);
        }
        else if (115 == variableId) {
            setIsEdit((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelectAll(boolean IsSelectAll) {
        this.mIsSelectAll = IsSelectAll;
        synchronized(this) {
            // Bit 0x1 lies only in mask 0x9, so the next pass touches btnCancelAll and
            // btnSelectAll and leaves the other views alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setDeleteEnable(boolean DeleteEnable) {
        this.mDeleteEnable = DeleteEnable;
        synchronized(this) {
            // Bit 0x2 lies only in mask 0xa, so the next pass redoes only btnDelete.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setIsEdit(boolean IsEdit) {
        this.mIsEdit = IsEdit;
        synchronized(this) {
            // Bit 0x4 lies only in mask 0xc, so the next pass updates only btnStartAll and
            // mboundView2.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean isSelectAll = false;
        boolean deleteEnable = false;
        boolean isEdit = false;
        int isSelectAllViewGONEViewVISIBLE = 0;
        int isSelectAllViewVISIBLEViewGONE = 0;
        int deleteEnableBtnDeleteColor14BtnDeleteColor7 = 0;
        int isEditViewGONEViewVISIBLE = 0;
        int isEditViewVISIBLEViewGONE = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means that a setter running during
            // this pass sets a fresh bit for a later pass rather than having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        isSelectAll = mIsSelectAll;
        deleteEnable = mDeleteEnable;
        isEdit = mIsEdit;

        if ((dirtyFlags & 0x9L) != 0) {

                if(isSelectAll) {
                    // The bits OR-ed into the local copy record which branch was taken. The later
                    // tests check only masks 0x9, 0xa and 0xc, so these bits do not change which
                    // views get set.
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }


            // read isSelectAll ? View.GONE : View.VISIBLE
            isSelectAllViewGONEViewVISIBLE = ((isSelectAll) ? (View.GONE) : (View.VISIBLE));
            // read isSelectAll ? View.VISIBLE : View.GONE
            isSelectAllViewVISIBLEViewGONE = ((isSelectAll) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // Example: after setDeleteEnable(true) the snapshot is 0x2, and 0x2 & 0xa is
                // nonzero, so btnDelete becomes enabled with color_14; with false it is disabled
                // and uses color_7.
                dirtyFlags |= (deleteEnable) ? 0x200L : 0x100L;

            // read deleteEnable ? @color/color_14 : @color/color_7
            deleteEnableBtnDeleteColor14BtnDeleteColor7 = ((deleteEnable) ? (getColorFromResource(btnDelete, R.color.color_14)) : (getColorFromResource(btnDelete, R.color.color_7)));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // With isEdit true, btnStartAll is hidden and mboundView2 is shown; false gives
                // the reverse, so exactly one of the two is visible after this group runs.
                if(isEdit) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x1000L;
                }


            // read isEdit ? View.GONE : View.VISIBLE
            isEditViewGONEViewVISIBLE = ((isEdit) ? (View.GONE) : (View.VISIBLE));
            // read isEdit ? View.VISIBLE : View.GONE
            isEditViewVISIBLEViewGONE = ((isEdit) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // True shows btnSelectAll and hides btnCancelAll; false does the opposite.
            this.btnCancelAll.setVisibility(isSelectAllViewGONEViewVISIBLE);
            this.btnSelectAll.setVisibility(isSelectAllViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.btnDelete.setEnabled(deleteEnable);
            this.btnDelete.setTextColor(deleteEnableBtnDeleteColor14BtnDeleteColor7);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.btnStartAll.setVisibility(isEditViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(isEditViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelectAll
        flag 1 (0x2L): deleteEnable
        flag 2 (0x4L): isEdit
        flag 3 (0x8L): null
        flags 4, 5, 12, 13 (0x10L, 0x20L, 0x1000L, 0x2000L): isEdit branches
        flags 6, 7, 10, 11 (0x40L, 0x80L, 0x400L, 0x800L): isSelectAll branches
        flags 8, 9 (0x100L, 0x200L): deleteEnable branches
    flag mapping end*/
}
