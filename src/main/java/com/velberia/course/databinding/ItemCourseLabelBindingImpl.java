/*
 * Concrete binding for the label layout, whose root view is itself the MarkTextView, so
 * mapBindings needs one slot and no id table. No variables are declared. The dirty flag only
 * records that a rebind is pending, and executeBindings clears it without touching the view.
 */
package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.ciba.ui.library.theme.widget.tag.MarkTextView;

public class ItemCourseLabelBindingImpl extends ItemCourseLabelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      // Both tables are null because the single bound view is the root in slot 0, and no id lookup
      // is needed for it.
      sViewsWithIds = null;
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemCourseLabelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemCourseLabelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
      super(bindingComponent, root, 0
          , (MarkTextView) bindings[0]
          );
      // The root doubles as label, so its tag is cleared through that field; there is no separate
      // root field.
      this.label.setTag(null);
      setRootTag(root);
      // Leaves a rebind pending from construction, so hasPendingBindings is true until the first
      // executeBindings.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Marks a rebind as pending; requestRebind then schedules executeBindings, which clears
          // the bit.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Any id is reported as set and nothing is kept, since no variable field exists here.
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
          // Resetting the flag is the whole rebind; the label's text is never written by this
          // class.
          mDirtyFlags = 0;
      }
  }
}
