/*
 * Concrete data binding for the glossary edit layout, with no variables or expressions to
 * evaluate. The constructor collects views with mapBindings, using a static table from view id to
 * slot, and passes them by slot number to the parent constructor. One dirty-flag word tracks
 * whether a rebind is pending: invalidateAll sets it and schedules a rebind, and executeBindings
 * clears it without touching any view.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityAddGlossaryEditBindingImpl extends ActivityAddGlossaryEditBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cxw, 1);
    sViewsWithIds.put(R.id.cg8, 2);
    sViewsWithIds.put(R.id.ack, 3);
    sViewsWithIds.put(R.id.js, 4);
    sViewsWithIds.put(R.id.d4x, 5);
    sViewsWithIds.put(R.id.l9, 6);
  }
  // views
  @NonNull
  private final LinearLayoutCompat mboundView0;

  public ActivityAddGlossaryEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots are needed: the root at 0 plus the six ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityAddGlossaryEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots map to fields by number; for example, R.id.js was put in slot 4, so bindings[4] is
    // cast to ConstraintLayout and becomes bottomEditLayout.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Clears the root view's tag once mapBindings has read it; setRootTag then links this binding
    // to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This runs after the field initializers, so it replaces the all-ones starting value of
    // mDirtyFlags with 0x1 and asks for the first binding pass.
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
      // A nonzero flag means invalidateAll has run since the last executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // The layout has no variables, so any id and value are ignored and true is always returned.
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
      // There is nothing to bind, so executing only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
