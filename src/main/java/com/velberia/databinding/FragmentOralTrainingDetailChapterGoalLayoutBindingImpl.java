/*
 * Concrete binding for the chapter goal layout. It maps the root and the two id-tagged views into
 * an array and hands the views to the parent constructor. It also keeps a dirty-flag word so
 * ViewDataBinding can tell whether a rebind is pending. With no variables or observed fields,
 * executeBindings only clears the flags.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;

public class FragmentOralTrainingDetailChapterGoalLayoutBindingImpl
    extends FragmentOralTrainingDetailChapterGoalLayoutBinding {
  private long mDirtyFlags = -1L;

  private final LinearLayout mboundView0;

  public FragmentOralTrainingDetailChapterGoalLayoutBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 3 slots: slot 0 is the root, and slots 1 and 2 come from sViewsWithIds. So
    // bindings[2] is btn_scroll_left and bindings[1] is recycler_view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentOralTrainingDetailChapterGoalLayoutBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (RecyclerView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // Replaces the initial -1 with 0x1 and schedules a rebind, so hasPendingBindings stays true
    // until executeBindings runs.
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
      // Returns true for any id and ignores the value, since this class has no variable field to
      // store it in.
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

  private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final  SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.btn_scroll_left, 2);
  }
}
