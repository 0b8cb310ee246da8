/*
 * Concrete binding for the history layout. It maps five identified views plus the root into a
 * six-slot array in a single tree walk, then casts each slot into its base-class field. With no
 * variables, the dirty flags only track whether the one scheduled pass after construction has run.
 */
package com.velberia.docTrans.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityDocHistoryBindingImpl extends ActivityDocHistoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids take slots 1 to 5 and slot 0 holds the root, which is why mapBindings is given 6. For
    // example, the tab strip sits in slot 2 and the pager in slot 3, matching the casts below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cxw, 1);
    sViewsWithIds.put(R.id.csr, 2);
    sViewsWithIds.put(R.id.drj, 3);
    sViewsWithIds.put(R.id.axw, 4);
    sViewsWithIds.put(R.id.d3g, 5);
  }
  /**
   * Starts with every bit set, so hasPendingBindings returns true until a pass has run.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityDocHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityDocHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (com.google.android.material.tabs.TabLayout) bindings[2]
        , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the layout tag string before setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x1 and then calling requestRebind queues exactly one executeBindings pass.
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
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags completes the pass; no view is updated because the layout binds no data.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
