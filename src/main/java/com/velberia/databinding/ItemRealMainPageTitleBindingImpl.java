/*
 * Concrete binding for the main-page title layout, whose root view is the title frame layout
 * itself. Construction maps that single root view, marks the binding dirty and requests a rebind.
 * The rebind only clears the dirty flag, because the layout has no expressions to evaluate.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemRealMainPageTitleBindingImpl extends ItemRealMainPageTitleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;
  public ItemRealMainPageTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot is requested; index 0 receives the root, which is also the typed title field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemRealMainPageTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.velberia.mainpagev10.view.CommonBigTitleFrameLayout) bindings[0]
        );
    this.root.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and schedules the first binding pass, which has nothing to apply.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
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
    // Zeroing the flags under the lock makes hasPendingBindings report false once this pass has
    // run.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
