/*
 * Concrete binding for the one-key login layout. Its constructor maps the layout into a seven-slot
 * array using the id-to-index table, hands the typed views to the base class, tags the root and
 * flags a rebind. Nothing is bound to variables or observed fields, so executeBindings only clears
 * the dirty state.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public class FragmentOneKeyLoginBindingImpl extends FragmentOneKeyLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow table order, not constructor order. l7 at 3 and l8 at 4 become the local
    // and other phone buttons, and ul at 5 becomes the checkbox. d6b at 1 and d7l at 6 become the
    // security phone and tip text views.
    sViewsWithIds.put(R.id.d6b, 1);
    sViewsWithIds.put(R.id.c1u, 2);
    sViewsWithIds.put(R.id.l7, 3);
    sViewsWithIds.put(R.id.l8, 4);
    sViewsWithIds.put(R.id.ul, 5);
    sViewsWithIds.put(R.id.d7l, 6);
  }
  @NonNull
  private final LinearLayoutCompat mboundView0;

  private long mDirtyFlags = -1L;
  public FragmentOneKeyLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots cover the root at index 0 plus the six listed ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentOneKeyLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (UIButton) bindings[3]
        , (UIButton) bindings[4]
        , (AppCompatCheckBox) bindings[5]
        , (ProgressBar) bindings[2]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[6]
        );
    this.mboundView0 = (LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and requests a rebind, so the binding reports pending work until the
    // first executeBindings.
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
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
