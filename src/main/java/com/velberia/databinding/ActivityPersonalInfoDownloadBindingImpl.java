/*
 * Concrete binding for the personal-info download layout. The public constructor walks the
 * inflated tree once with mapBindings, and the private constructor hands the views it finds to the
 * base class. A dirty-flag long drives the ViewDataBinding rebind cycle. No variables or
 * observable fields are bound, so executeBindings only clears the flag.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA01;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA02;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public class ActivityPersonalInfoDownloadBindingImpl extends ActivityPersonalInfoDownloadBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
    // ids start at 1 and the array needs 6 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.c2i, 1);
    sViewsWithIds.put(R.id.c2g, 2);
    sViewsWithIds.put(R.id.c2j, 3);
    sViewsWithIds.put(R.id.c2h, 4);
    sViewsWithIds.put(R.id.qq, 5);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * A nonzero value means a rebind is pending. It stays -1 until the constructor's invalidateAll
   * sets it to 1, and executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public ActivityPersonalInfoDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityPersonalInfoDownloadBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (UIButton) bindings[5], (List1LA02) bindings[2], (List1LA01) bindings[4], (TitleBar) bindings[1], (List1LA02) bindings[3]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag the inflated layout carries on its root view so it is not read as a binding
    // tag again. setRootTag then stores this binding on the root so it can be looked up from the
    // view.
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
