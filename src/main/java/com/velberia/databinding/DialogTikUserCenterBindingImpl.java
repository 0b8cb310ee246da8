/*
 * Concrete binding for the dialog layout. The constructor walks the inflated tree once and
 * collects the root card and four id'd views into a five-slot array. It passes those views up to
 * the abstract parent and schedules a first binding pass. The layout has no variables or
 * expressions, so the dirty flags only ever hold the single invalidate-all bit, and a binding pass
 * just clears it.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class DialogTikUserCenterBindingImpl extends DialogTikUserCenterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array; slot 0 is taken by the root, so the ids start
    // at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv, 1);
    sViewsWithIds.put(R.id.tv_user_name, 2);
    sViewsWithIds.put(R.id.tv_praise, 3);
    sViewsWithIds.put(R.id.tv_confirm, 4);
  }
  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  public DialogTikUserCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 covers the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogTikUserCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's parameters are ordered iv, tvConfirm, tvPraise, tvUserName, so the slots go in
    // as 1, 4, 3, 2 rather than in index order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so that a later lookup of the root returns this same
    // object.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones starting value of mDirtyFlags with the one bit this binding
        // defines.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from invalidateAll until executeBindings clears the flag.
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
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the flags under the lock; with no expressions in the layout, no view
        // updates follow.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
