/*
 * Builds the sync dialog binding by having ViewDataBinding.mapBindings collect seven views into an
 * array: the root plus six children listed by id in sViewsWithIds. It then passes those views to
 * the superclass by index. No variables are bound, so the rebind cycle only tracks a dirty flag.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public class DialogGlossarySyncBindingImpl extends DialogGlossarySyncBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each child id to its slot in the array that mapBindings returns. Slot 0 is left for the
    // root, so six entries need an array of 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.d7o, 1);
    sViewsWithIds.put(R.id.d2m, 2);
    sViewsWithIds.put(R.id.uj, 3);
    sViewsWithIds.put(R.id.d4t, 4);
    sViewsWithIds.put(R.id.lm, 5);
    sViewsWithIds.put(R.id.lk, 6);
  }

  /**
   * Non-zero from the start, so the binding counts as pending; the invalidateAll call in the
   * constructor then sets it to 1.
   */
  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole binding step, since there are no expressions to evaluate.
    synchronized (this) {
      mDirtyFlags = 0;
    }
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

  public DialogGlossarySyncBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 7 covers the root in slot 0 plus the six ids in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DialogGlossarySyncBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indexes follow sViewsWithIds. For example, R.id.lk was given slot 6, so the view with that
    // id becomes btYNo, while slot 0, the root, becomes cl.
    super(bindingComponent, root, 0
        , (UIButton) bindings[6]
        , (UIButton) bindings[5]
        , (CheckBox) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    // Clears the root's tag; setRootTag then ties the root view to this binding so the binding can
    // be retrieved from that view later.
    this.cl.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is written under the instance lock, the same lock hasPendingBindings and
    // executeBindings use to read and clear it.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
