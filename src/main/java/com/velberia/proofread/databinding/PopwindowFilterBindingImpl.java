/*
 * Finds the eight views of one layout by id and hands them to the abstract binding. It declares no
 * variables and watches no observable fields, so a rebind does nothing but clear the dirty flag.
 */
package com.velberia.proofread.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class PopwindowFilterBindingImpl extends PopwindowFilterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so nine
   * slots are needed in all.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ls, 1);
    sViewsWithIds.put(R.id.ax7, 2);
    sViewsWithIds.put(R.id.mg, 3);
    sViewsWithIds.put(R.id.ay1, 4);
    sViewsWithIds.put(R.id.n4, 5);
    sViewsWithIds.put(R.id.azp, 6);
    sViewsWithIds.put(R.id.ms, 7);
    sViewsWithIds.put(R.id.az6, 8);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public PopwindowFilterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PopwindowFilterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are not in field order: btnAll is 1, btnGram 3, btnPunc 7 and btnSpell 5, while ivAll,
    // ivGram, ivSpell and ivPunc are 2, 4, 6 and 8. Passing zero local fields matches
    // onFieldChange never reporting a change.
    super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[1], (android.widget.RelativeLayout) bindings[3], (android.widget.RelativeLayout) bindings[7], (android.widget.RelativeLayout) bindings[5], (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[4], (androidx.appcompat.widget.AppCompatImageView) bindings[8], (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so it can be looked up from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The lock is shared with hasPendingBindings and executeBindings, which read and clear the
        // same flags.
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
      // No variables exist, so any id is accepted and nothing is stored.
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
