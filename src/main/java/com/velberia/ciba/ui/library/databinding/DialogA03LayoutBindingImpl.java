/*
 * Binds the dialog layout. It resolves the root and four id'd views into a bindings array, then
 * keeps one dirty flag. With no variables or observed fields, rebinding only clears that flag.
 */
package com.velberia.ciba.ui.library.databinding;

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

public class DialogA03LayoutBindingImpl extends DialogA03LayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps four ids to slots 1 to 4 of the bindings array; slot 0 holds the root.
    sViewsWithIds.put(R.id.cyj, 1);
    sViewsWithIds.put(R.id.a8x, 2);
    sViewsWithIds.put(R.id.nt, 3);
    sViewsWithIds.put(R.id.o2, 4);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * -1 sets all bits, marking the binding dirty until invalidateAll in the constructor reduces it
   * to 1.
   */
  private long mDirtyFlags = -1;

  public DialogA03LayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 5 is the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogA03LayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The cast order follows the slot map: slot 3 is cancel, 4 is confirm, 2 is the description
    // and 1 is the title.
    super(bindingComponent, root, 0
        , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[3]
        , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the one dirty bit and schedules a rebind; executeBindings sets it back to 0.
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
      // Returns true for any id without storing anything, because the layout has no variables.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
