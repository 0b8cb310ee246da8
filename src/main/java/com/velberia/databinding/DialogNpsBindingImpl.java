/*
 * Concrete binding for dialog_nps. It finds the root LinearLayout and five id-carrying views in a
 * single pass and hands the five to DialogNpsBinding. The layout has no variables or observable
 * fields, so the only state is a dirty flag. The constructor marks it and calls requestRebind,
 * which schedules executeBindings, and executeBindings just clears the flag.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class DialogNpsBindingImpl extends DialogNpsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
    // fill slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_tv, 1);
    sViewsWithIds.put(R.id.des_tv, 2);
    sViewsWithIds.put(R.id.score_seek_bar, 3);
    sViewsWithIds.put(R.id.btn_cancel, 4);
    sViewsWithIds.put(R.id.btn_confirm, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogNpsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root hierarchy once and fills a six-slot array: one slot for the root
    // plus one for each of the five sViewsWithIds entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogNpsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is zero because nothing here is observed. The casts read slots in the
    // order the parent constructor takes them, so btn_cancel comes first from slot 4.
    super(bindingComponent, root, 0
      , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[4]
      , (com.velberia.ciba.ui.library.theme.widget.button.UIButton) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (com.velberia.nps.ScoreSeekBar) bindings[3]
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so the library can find the binding again from that
    // view.
    setRootTag(root);
    // The field initializer has already set every bit. invalidateAll narrows the flags to bit 0
    // and requests a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only bit used, because no variable needs a bit of its own.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same instance lock that invalidateAll and executeBindings write under, so
        // the check sees a consistent value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ignores the id and the value, stores nothing and returns true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No view depends on data, so executing the bindings only marks them clean. After this,
        // hasPendingBindings returns false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
