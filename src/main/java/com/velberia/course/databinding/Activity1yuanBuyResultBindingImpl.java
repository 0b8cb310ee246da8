/*
 * Concrete binding for activity_1yuan_buy_result that locates its views and, having no variables,
 * binds no data. The constructor lets mapBindings walk the view tree into a three-slot array,
 * passes slots 2 and 1 to the superclass as the back view and container, keeps slot 0 as the root,
 * then schedules a first pass. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the instance lock: nonzero means a pass is pending, and executeBindings only
 * resets it to zero.
 */
package com.velberia.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.course.R;

public class Activity1yuanBuyResultBindingImpl extends Activity1yuanBuyResultBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // The slot numbers here must match the casts in the private constructor: bindings[1] is read
    // as the FrameLayout and bindings[2] as the BackView.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.back_view, 2);
  }
  // views
  @NonNull
  private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout mboundView0;
  // all bits set: everything is dirty until the first binding pass
  private long mDirtyFlags = 0xffffffffffffffffL;

  public Activity1yuanBuyResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 3 covers the root in slot 0 plus the two views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private Activity1yuanBuyResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.velberia.ciba.ui.library.theme.widget.BackView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        );
    this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsTransparentRelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding as the root's tag, which is how a later bind on the same root finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view depends on data, so a pass has nothing to write and just marks the work done.
      mDirtyFlags = 0;
    }
  }
}
