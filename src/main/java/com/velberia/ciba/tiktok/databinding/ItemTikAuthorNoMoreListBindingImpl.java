/*
 * Implements the no-more item binding. mapBindings fills a single slot with the RelativeLayout
 * root, because there are no id-mapped views or included layouts. No data is bound, so the one
 * dirty bit only marks a pass as pending, and executeBindings does nothing but clear it.
 */
package com.velberia.ciba.tiktok.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemTikAuthorNoMoreListBindingImpl extends ItemTikAuthorNoMoreListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first pass clears the
   * mask.
   */
  private long mDirtyFlags = -1L;

  public ItemTikAuthorNoMoreListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot, index 0, which holds the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemTikAuthorNoMoreListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's tag once mapBindings has located it.
    this.rootLayout.setTag(null);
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
    // Returns true for any variable id and stores nothing, since the layout declares no variables.
    return true;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the mask under the lock is the whole pass, because no view reads any data.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
