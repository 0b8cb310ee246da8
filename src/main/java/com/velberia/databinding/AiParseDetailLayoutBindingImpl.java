/*
 * Binds the AI parse detail layout. It maps six id'd views plus the ConstraintLayout root into a
 * seven-slot array and passes those slots up to the base fields. It then keeps a one-bit dirty
 * flag, which invalidateAll sets and executeBindings clears under the instance lock. With no
 * variables or observed fields, a rebind pass only resets that flag.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class AiParseDetailLayoutBindingImpl extends AiParseDetailLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each resource id maps to its slot in the bindings array; slot 0 is kept for the root, so
    // these ids take slots 1 through 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg7, 1);
    sViewsWithIds.put(R.id.alh, 2);
    sViewsWithIds.put(R.id.cee, 3);
    sViewsWithIds.put(R.id.d4j, 4);
    sViewsWithIds.put(R.id.dnu, 5);
    sViewsWithIds.put(R.id.d8g, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public AiParseDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 7 must cover slot 0 and the six id'd slots, or mapBindings has no room for the
    // highest index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AiParseDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slot order differs from the constructor order: for example, slot 2 feeds flowLayout and
    // slot 1 feeds the LinearLayout parameter.
    super(bindingComponent, root, 0
        , (com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the root's tag leaves the view with no leftover marker once it has been found.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Calling this marks the binding dirty and schedules the first pass, so hasPendingBindings
    // reports true until it runs.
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
      // No value is stored, and every variable id is reported as set.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false for every field means no field change ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flag under the lock keeps it consistent with invalidateAll and
      // hasPendingBindings on other threads.
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
