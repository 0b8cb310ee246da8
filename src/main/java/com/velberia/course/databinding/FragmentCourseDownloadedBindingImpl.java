/*
 * Drives the downloaded-courses layout from three booleans. Each setter stores its value, ORs in
 * its own dirty bit (edit mode 0x1, select-all 0x2, delete-enabled 0x4), notifies property
 * observers and requests a rebind. executeBindings later takes and clears the bits under the lock
 * and writes only to the views whose inputs changed. Edit mode shows two containers and hides the
 * space text, select-all swaps the select-all and cancel-all buttons, and delete-enabled sets the
 * delete button's enabled state and text color. Bit 0x8 marks a full invalidation and is included
 * in all three masks.
 */
package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.course.BR;
import com.velberia.course.R;

public class FragmentCourseDownloadedBindingImpl extends FragmentCourseDownloadedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title bar and recycler view have id entries, at slots 7 and 8. Slots 0 to 6 are
        // cast in the private constructor without an entry here.
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final LinearLayout mboundView3;

    public FragmentCourseDownloadedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indexes 0 to 6 plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCourseDownloadedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[8]
            , (TitleBar) bindings[7]
            , (TextView) bindings[1]
            );
        // Tags are cleared on the root and on every view that executeBindings writes to. The title
        // bar and recycler view keep their tags.
        this.btnCancelAll.setTag(null);
        this.btnCourseDelete.setTag(null);
        this.btnCourseSelectAll.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tvSpace.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit and matches the 0x9, 0xa and 0xc masks, so the
                // first pass writes every bound view.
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
        // Values arrive boxed as Object, and the (boolean) cast unboxes them, so a null value
        // throws NullPointerException and a non-Boolean value throws ClassCastException.
        if (BR.isEditMode == variableId) {
            setIsEditMode((boolean) variable);
        }
        else if (BR.isSelectAll == variableId) {
            setIsSelectAll((boolean) variable);
        }
        else if (BR.deleteEnable == variableId) {
            setDeleteEnable((boolean) variable);
        }
        else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEditMode(boolean IsEditMode) {
        // The field is written before its bit is set. notifyPropertyChanged then reports
        // BR.isEditMode, and requestRebind schedules executeBindings. Setting the same value again
        // still repeats all three steps.
        this.mIsEditMode = IsEditMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEditMode);
        super.requestRebind();
    }
    @Override
    public void setIsSelectAll(boolean IsSelectAll) {
        this.mIsSelectAll = IsSelectAll;
        // Bit 0x2 feeds only the 0xa mask, so a select-all change rewrites just the two swap
        // buttons.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelectAll);
        super.requestRebind();
    }
    @Override
    public void setDeleteEnable(boolean DeleteEnable) {
        this.mDeleteEnable = DeleteEnable;
        // Bit 0x4 feeds only the 0xc mask, which covers the delete button's enabled state and
        // color.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.deleteEnable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setter that runs after this point
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEditMode = mIsEditMode;
        int isEditModeViewGONEViewVISIBLE = 0;
        int isEditModeViewVISIBLEViewGONE = 0;
        int isSelectAllViewGONEViewVISIBLE = 0;
        int isSelectAllViewVISIBLEViewGONE = 0;
        boolean isSelectAll = mIsSelectAll;
        int deleteEnableColor = 0;
        boolean deleteEnable = mDeleteEnable;

        // The 0x9 mask means edit mode changed or everything was invalidated. For example, after
        // invalidateAll the flags are 0x8, and 0x8 & 0x9 is nonzero, so both edit-mode visibility
        // values are computed.
        if ((dirtyFlags & 0x9L) != 0) {
            if((dirtyFlags & 0x9L) != 0) {
                if(isEditMode) {
                        // The bits set in these branches (0x10 to 0x2000) only record which branch
                        // was taken. Later code tests only 0x9, 0xa and 0xc, so these bits never
                        // change which views get written.
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }



                    // read isEditMode ? View.VISIBLE : View.GONE
                    isEditModeViewVISIBLEViewGONE = ((isEditMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read isEditMode ? View.GONE : View.VISIBLE
                    isEditModeViewGONEViewVISIBLE = ((isEditMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // For example, setIsSelectAll(true) sets 0x2, and 0x2 & 0xa is nonzero, so the select-all
        // button later becomes VISIBLE and cancel-all becomes GONE; false reverses both.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(isSelectAll) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }



                    // read isSelectAll ? View.GONE : View.VISIBLE
                    isSelectAllViewGONEViewVISIBLE = ((isSelectAll) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read isSelectAll ? View.VISIBLE : View.GONE
                    isSelectAllViewVISIBLEViewGONE = ((isSelectAll) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The color is resolved through btnCourseDelete: color_14 when delete is enabled,
        // otherwise color_7.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(deleteEnable) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


            // read deleteEnable ? @color/color_14 : @color/color_7
                    deleteEnableColor = getColorFromResource(btnCourseDelete, deleteEnable ? R.color.color_14 : R.color.color_7);
        }
        // Each group of views is written only when its mask matched, so a select-all change leaves
        // the edit-mode and delete views untouched.
        if ((dirtyFlags & 0xaL) != 0) {
            this.btnCancelAll.setVisibility(isSelectAllViewGONEViewVISIBLE);
            this.btnCourseSelectAll.setVisibility(isSelectAllViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Enabled state and text color are applied together from the same deleteEnable value.
            this.btnCourseDelete.setEnabled(deleteEnable);
            this.btnCourseDelete.setTextColor(deleteEnableColor);
        }
        // When edit mode is true, the View in slot 2 and the LinearLayout in slot 3 become VISIBLE
        // and tvSpace becomes GONE; false reverses all three.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView2.setVisibility(isEditModeViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(isEditModeViewVISIBLEViewGONE);
            this.tvSpace.setVisibility(isEditModeViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEditMode
        flag 1 (0x2L): isSelectAll
        flag 2 (0x4L): deleteEnable
        flag 3 (0x8L): null
        flag 4 (0x10L): isEditMode ? View.VISIBLE : View.GONE
        flag 5 (0x20L): isEditMode ? View.VISIBLE : View.GONE
        flag 6 (0x40L): isSelectAll ? View.GONE : View.VISIBLE
        flag 7 (0x80L): isSelectAll ? View.GONE : View.VISIBLE
        flag 8 (0x100L): isEditMode ? View.GONE : View.VISIBLE
        flag 9 (0x200L): isEditMode ? View.GONE : View.VISIBLE
        flag 10 (0x400L): isSelectAll ? View.VISIBLE : View.GONE
        flag 11 (0x800L): isSelectAll ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): deleteEnable ? @color/color_14 : @color/color_7
        flag 13 (0x2000L): deleteEnable ? @color/color_14 : @color/color_7
    flag mapping end*/
}
