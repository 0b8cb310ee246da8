/*
 * Generated-style subclass that creates the binding for the empty-list dialog layout.
 * ViewDataBinding.mapBindings fills a three-slot array: slot 0 holds the LinearLayout root, and
 * slots 1 and 2 hold the two ids in sViewsWithIds. The button in slot 2 becomes btnConfirm in the
 * base class. No variables are bound, so rebinding only clears the dirty flag that invalidateAll
 * sets in the constructor.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public class DialogSentenceCollectListEmptyBindingImpl extends DialogSentenceCollectListEmptyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // R.id.cyj takes slot 1 and R.id.o2 takes slot 2; the private constructor reads the slots with
    // these same numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cyj, 1);
    sViewsWithIds.put(R.id.o2, 2);
  }

  /**
   * Starts non-zero so the binding reports pending work from the moment it is created.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mboundView0;

  public DialogSentenceCollectListEmptyBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 3 leaves room for the root in slot 0 plus the two mapped children.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DialogSentenceCollectListEmptyBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is cast to UIButton and slot 1 to TextView, so the views at those ids must be of
    // these types or the casts throw ClassCastException.
    super(bindingComponent, root, 0, (UIButton) bindings[2], (TextView) bindings[1]);
    // The cast requires the layout's root to be a LinearLayout; the tag is then cleared and
    // setRootTag ties the root view to this binding.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings, which resets mDirtyFlags to 0, so hasPendingBindings returns
    // false after it runs.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
