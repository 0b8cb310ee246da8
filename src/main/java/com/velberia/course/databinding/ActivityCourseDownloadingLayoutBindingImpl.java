/*
 * Concrete binding for activity_course_downloading_layout that turns three booleans into button
 * visibility, enablement and colour. Setters and invalidateAll OR bits into mDirtyFlags under the
 * instance lock and request a rebind. executeBindings snapshots and clears those bits, then writes
 * only the views whose mask matches. Bit 0x1 is select-all, 0x2 delete-enabled, 0x4 edit mode, and
 * 0x8 is the full refresh that every mask includes. setVariable routes values by BR id to the same
 * setters, so both entry points go through one path.
 */
package com.velberia.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.course.BR;
import com.velberia.course.R;

public class ActivityCourseDownloadingLayoutBindingImpl extends ActivityCourseDownloadingLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Slots 6 and 7 are found by id; slots 1 to 5 and the second LinearLayout come from the
    // layout's binding tags, which the constructor later clears with setTag(null).
    sViewsWithIds.put(R.id.title_bar, 6);
    sViewsWithIds.put(R.id.recycler_view, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView2;
  // all bits set: everything is dirty until the first binding pass
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCourseDownloadingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array size, one slot per index 0 through 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityCourseDownloadingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[6]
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
        // 0x8 sets no variable bit, but each mask in executeBindings (0x9, 0xa, 0xc) contains it,
        // so one pass after this call refreshes every view.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Each branch unboxes the value, so a null throws NullPointerException and a non-Boolean
    // throws ClassCastException. An unknown id leaves the state unchanged and returns false.
    if (BR.isSelectAll == variableId) {
      setIsSelectAll((boolean) variable);
    }
    else if (BR.deleteEnable == variableId) {
      setDeleteEnable((boolean) variable);
    }
    else if (BR.isEdit == variableId) {
      setIsEdit((boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setIsSelectAll(boolean IsSelectAll) {
    // Calls made before the next pass are batched: for example, setIsSelectAll then setIsEdit give
    // dirty bits 0x1 | 0x4 = 0x5, and one executeBindings updates both groups of views.
    this.mIsSelectAll = IsSelectAll;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isSelectAll);
    super.requestRebind();
  }
  @Override
  public void setDeleteEnable(boolean DeleteEnable) {
    this.mDeleteEnable = DeleteEnable;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.deleteEnable);
    super.requestRebind();
  }
  @Override
  public void setIsEdit(boolean IsEdit) {
    this.mIsEdit = IsEdit;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.isEdit);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Taking and zeroing the bits inside the lock means a setter that runs during this pass sets
    // fresh bits and triggers another pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isSelectAll = false;
    int isSelectAllViewVISIBLEViewGONE = 0;
    int isSelectAllViewGONEViewVISIBLE = 0;
    int deleteEnableBtnDeleteAndroidColorColor14BtnDeleteAndroidColorColor7 = 0;
    boolean deleteEnable = false;
    boolean isEdit = false;
    int isEditViewVISIBLEViewGONE = 0;
    int isEditViewGONEViewVISIBLE = 0;

    // All three fields are read on every pass, but only the views whose mask matches are written.
    isSelectAll = mIsSelectAll;
    deleteEnable = mDeleteEnable;
    isEdit = mIsEdit;
    // The 0x9 mask matches a select-all change or a full refresh; for example, after only
    // setDeleteEnable, dirtyFlags is 0x2, and 0x2 & 0x9 is 0, so this block is skipped.
    if ((dirtyFlags & 0x9L) != 0) {
      if((dirtyFlags & 0x9L) != 0) {
        if(isSelectAll) {
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x40L;
            dirtyFlags |= 0x400L;
        }
      }

        // read isSelectAll ? View.VISIBLE : View.GONE
        isSelectAllViewVISIBLEViewGONE = ((isSelectAll) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read isSelectAll ? View.GONE : View.VISIBLE
        isSelectAllViewGONEViewVISIBLE = ((isSelectAll) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // getColorFromResource resolves the colour through btnDelete's context, using color_14 when
    // delete is enabled and color_7 when it is not.
    if ((dirtyFlags & 0xaL) != 0) {
      if((dirtyFlags & 0xaL) != 0) {
        if(deleteEnable) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }

        // read deleteEnable ? @color/color_14 : @color/color_7
        deleteEnableBtnDeleteAndroidColorColor14BtnDeleteAndroidColorColor7 = getColorFromResource(btnDelete, ((deleteEnable) ? R.color.color_14 : R.color.color_7));
    }
    // The 0xc mask matches an edit-mode change or a full refresh.
    if ((dirtyFlags & 0xcL) != 0) {
      if((dirtyFlags & 0xcL) != 0) {
        if(isEdit) {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x2000L;
        }
        else {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x1000L;
        }
      }

        // read isEdit ? View.GONE : View.VISIBLE
        isEditViewGONEViewVISIBLE = ((isEdit) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read isEdit ? View.VISIBLE : View.GONE
        isEditViewVISIBLEViewGONE = ((isEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // In each pair one view is GONE and the other VISIBLE, so exactly one of btnCancelAll and
    // btnSelectAll takes space in the layout.
    if ((dirtyFlags & 0x9L) != 0) {
      this.btnCancelAll.setVisibility(isSelectAllViewGONEViewVISIBLE);
      this.btnSelectAll.setVisibility(isSelectAllViewVISIBLEViewGONE);
    }
    // Enablement and text colour are written together from the same flag, so the colour always
    // matches whether the button accepts clicks.
    if ((dirtyFlags & 0xaL) != 0) {
      this.btnDelete.setEnabled(deleteEnable);
      this.btnDelete.setTextColor(deleteEnableBtnDeleteAndroidColorColor14BtnDeleteAndroidColorColor7);
    }
    // true hides btnStartAll and shows mboundView2, while false does the reverse, so exactly one
    // of the two is displayed.
    if ((dirtyFlags & 0xcL) != 0) {
      this.btnStartAll.setVisibility(isEditViewGONEViewVISIBLE);
      this.mboundView2.setVisibility(isEditViewVISIBLEViewGONE);
    }
  }
}
