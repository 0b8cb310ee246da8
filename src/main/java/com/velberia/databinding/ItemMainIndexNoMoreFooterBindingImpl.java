/*
 * Concrete binding for the no-more-footer layout, with nothing to bind. The constructor maps the
 * single root LinearLayout, registers the binding on the root and marks it dirty. invalidateAll
 * sets a dirty bit and asks for a rebind, and executeBindings only clears the bits again, so
 * hasPendingBindings is true exactly between those calls.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemMainIndexNoMoreFooterBindingImpl extends ItemMainIndexNoMoreFooterBinding {
  /**
   * Null here means the layout includes no other layouts and no views are looked up by id.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with all bits set, so hasPendingBindings reports true from construction until
   * executeBindings first runs.
   */
  private long mDirtyFlags = -1;

  public ItemMainIndexNoMoreFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 1 makes mapBindings return a one-slot array holding only the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemMainIndexNoMoreFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag so that setRootTag can register this binding on the view.
    this.mboundView0.setTag(null);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
