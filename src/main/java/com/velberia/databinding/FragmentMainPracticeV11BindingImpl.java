/*
 * Concrete binding for the v11 practice layout. Only the root LinearLayout is mapped, with no ids
 * and no included layouts, so mapBindings fills a one-slot array. The constructor marks the
 * binding dirty and requests a rebind, and executeBindings only clears that flag, since there is
 * nothing to bind.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMainPracticeV11BindingImpl extends FragmentMainPracticeV11Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentMainPracticeV11BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot, because only the root at index 0 is mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FragmentMainPracticeV11BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No child views go to the parent, and zero observable fields are tracked.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root, so later lookups on that view return this instance.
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
    // Pending means the flag still has a bit set: for example it is 0x1 after invalidateAll and 0
    // after executeBindings.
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
    // No fields are observed, so no change can ever require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
