/*
 * Concrete binding for the preview layout. mapBindings collects nine identified views plus the
 * root into a ten-slot array, and the private constructor casts those slots, in the order the base
 * constructor expects, into its fields. setVariable accepts only the vm id and forwards it to
 * setVm, which just stores the model. executeBindings reads nothing from the model, so each rebind
 * only clears the dirty flags.
 */
package com.velberia.docTrans.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.docTrans.BR;
import com.velberia.docTrans.DocTransPreviewViewModel;

public class ActivityDocPreviewBindingImpl extends ActivityDocPreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids take slots 1 to 9, with slot 0 for the root, hence the array size of 10. Each slot
    // number must match the bindings index cast below: for example, slot 6 becomes btPay and slot
    // 4 becomes vp.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cf8, 1);
    sViewsWithIds.put(R.id.nn, 2);
    sViewsWithIds.put(R.id.csr, 3);
    sViewsWithIds.put(R.id.drj, 4);
    sViewsWithIds.put(R.id.bf_, 5);
    sViewsWithIds.put(R.id.lb, 6);
    sViewsWithIds.put(R.id.c1y, 7);
    sViewsWithIds.put(R.id.d7l, 8);
    sViewsWithIds.put(R.id.dnh, 9);
  }
  /**
   * All bits start set, so the binding reports pending work until its first pass.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityDocPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityDocPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed out of numeric order because the base constructor takes the views in its
    // own parameter order. Slot 1 goes in as the status-bar view, and slot 9 as the plain View for
    // the gradient.
    super(bindingComponent, root, 0
        , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
        , (android.widget.ProgressBar) bindings[7]
        , (com.velberia.ciba.ui.library.theme.widget.StatusBarHolder) bindings[1]
        , (com.google.android.material.tabs.TabLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (android.view.View) bindings[9]
        , (androidx.viewpager2.widget.ViewPager2) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the flag set for a full refresh here, followed by one queued executeBindings
        // pass.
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
    // Only the vm id is recognized. Any other id returns false and leaves the binding unchanged,
    // and a non-null object of the wrong type fails the cast with ClassCastException.
    if (BR.vm == variableId) {
      setVm((com.velberia.docTrans.DocTransPreviewViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable DocTransPreviewViewModel Vm) {
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The pass only resets mDirtyFlags to 0, after which hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
