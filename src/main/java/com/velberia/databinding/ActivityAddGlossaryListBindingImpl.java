/*
 * Concrete data binding for the glossary list layout, with no variables to bind. The constructor
 * fills slots with mapBindings from a static id-to-slot table, casts each slot to its view type,
 * and hands them to the parent constructor. A dirty-flag word records a pending rebind:
 * invalidateAll sets it and schedules a rebind, and executeBindings just clears it.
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

public class ActivityAddGlossaryListBindingImpl extends ActivityAddGlossaryListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cxw, 1);
    sViewsWithIds.put(R.id.cee, 2);
    sViewsWithIds.put(R.id.js, 3);
    sViewsWithIds.put(R.id.um, 4);
    sViewsWithIds.put(R.id.d1z, 5);
    sViewsWithIds.put(R.id.d2v, 6);
    sViewsWithIds.put(R.id.l9, 7);
  }
  // views
  @NonNull
  private final LinearLayoutCompat mboundView0;

  public ActivityAddGlossaryListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots are needed: the root plus the seven ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityAddGlossaryListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, R.id.um was put in slot 4, so bindings[4] is read as the CheckBox that becomes
    // cbAll, and R.id.l9 in slot 7 becomes btNext.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
        , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[7]
        , (android.widget.CheckBox) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Clears the root's tag after mapBindings has read it, before setRootTag links this binding to
    // the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializers, so the all-ones starting flag value becomes 0x1 and a
    // first rebind is requested.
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
      // Nonzero means invalidateAll has run since the last executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // With no layout variables, every id and value is ignored and the result is always true.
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
      // There are no expressions to evaluate, so this only resets the flag to clean.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
