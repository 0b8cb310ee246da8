/*
 * Concrete binding for activity_category_course that finds the title bar and category container
 * and binds no data. mapBindings fills a three-slot array, with the LinearLayout root in slot 0,
 * the title bar in slot 1 and the container in slot 2, and the constructor passes the latter two
 * to the superclass. It then calls invalidateAll, which sets mDirtyFlags to 1 and asks for a
 * rebind. executeBindings only clears mDirtyFlags to zero, so hasPendingBindings turns false after
 * that pass.
 */
package com.velberia.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.course.R;

public class ActivityCategoryCourseBindingImpl extends ActivityCategoryCourseBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // These slots must agree with the constructor's casts: 1 becomes the TitleBar and 2 the
    // FrameLayout.
    sViewsWithIds.put(R.id.title_bar, 1);
    sViewsWithIds.put(R.id.category_container, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // all bits set: everything is dirty until the first binding pass
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCategoryCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size 3 is the root plus the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityCategoryCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so that binding the same root again returns this instance.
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
      // Nothing is bound from data, so the pass only reports that no work remains.
      mDirtyFlags = 0;
    }
  }
}
