/*
 * Concrete binding for the empty-list dialog layout. The constructor maps the layout's views into
 * a three-slot array, passes the button and text view on to the base class, tags the root, and
 * marks everything dirty. No variables or observable fields are bound, so a rebind only clears the
 * dirty flags.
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

public class DialogWordNoteListEmptyBindingImpl extends DialogWordNoteListEmptyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Index 0 is kept for the root, and ids cyj and o2 fill slots 1 and 2. So the view with id o2
    // becomes btnConfirm through bindings[2].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cyj, 1);
    sViewsWithIds.put(R.id.o2, 2);
  }
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set, so pending bindings are reported even before the constructor's
   * invalidateAll narrows the value to 0x1.
   */
  private long mDirtyFlags = -1L;
  public DialogWordNoteListEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogWordNoteListEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (UIButton) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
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
    // Clearing under the lock makes hasPendingBindings return false until the next invalidateAll.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
