/*
 * Copies the message text and the button label from a CourseDetailPopData into a TextView and a
 * UIButton. Calling setData, or setVariable with BR.data, sets bit 0x1 and schedules a rebind.
 * executeBindings then snapshots and clears the flags under the lock. When bit 0x1 or the
 * invalidate-all bit 0x2 is set, it pushes both strings to the views. The QR ImageView is only
 * located here, never bound.
 */
package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.BR;
import com.velberia.course.R;

public class DialogWeixinPopBindingImpl extends DialogWeixinPopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the QR image is found by id; the message text and the button in slots 1 and 2 carry
    // binding tags and are located by those, which is why mapBindings still needs 4 slots.
    sViewsWithIds.put(R.id.iv_qr, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogWeixinPopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogWeixinPopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the binding tags on the mapped views once they have been found.
    this.btnDownloadOpen.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvMessage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit, separate from the data bit 0x1, so a full refresh
        // reapplies the texts even when the data has not changed.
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
    // Any other id returns false, telling the caller that the variable does not belong to this
    // layout.
    if (BR.data == variableId) {
      setData((com.velberia.course.model.detail.CourseDetailPopData) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setData(@Nullable com.velberia.course.model.detail.CourseDetailPopData Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners watching this binding's data property, then schedules executeBindings.
    notifyPropertyChanged(BR.data);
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
      // Taking the snapshot and resetting under the lock means a setData that arrives during
      // binding sets its bit again for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataGroupButtonText = null;
    com.velberia.course.model.detail.CourseDetailPopData data = mData;
    java.lang.String dataGroupText = null;

    // The mask 0x3 covers both bits: for example, after setData(x) the flags are 0x1, 0x1 & 0x3 =
    // 1, so the fields are read.
    if ((dirtyFlags & 0x3L) != 0) {



                // With null data both strings stay null, and the views show no text.
                if (data != null) {
                    // read data.groupButtonText
                    dataGroupButtonText = data.groupButtonText;
                    // read data.groupText
                    dataGroupText = data.groupText;
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnDownloadOpen, dataGroupButtonText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, dataGroupText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
    flag mapping end*/
}
