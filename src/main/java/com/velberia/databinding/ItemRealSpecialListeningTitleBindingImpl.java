/*
 * Concrete binding for the special listening title layout, whose root is the title frame layout
 * itself. Construction maps that one view, clears its tag, registers the binding on the root and
 * marks everything dirty. The scheduled rebind only resets the dirty flags, because the layout has
 * no expressions to apply.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemRealSpecialListeningTitleBindingImpl extends ItemRealSpecialListeningTitleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;

  /**
   * -1 sets every bit until invalidateAll replaces it with 0x1.
   */
  private long mDirtyFlags = -1L;
  public ItemRealSpecialListeningTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemRealSpecialListeningTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.velberia.mainpagev10.view.SpecialListeningBigTitleFrameLayout) bindings[0]
        );
    // Clears the tag that let mapBindings find this view, so no leftover tag remains on it.
    this.root.setTag(null);
    setRootTag(root);
    // Called last so the first, empty, binding pass is scheduled after the view is mapped and the
    // root is tagged.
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
