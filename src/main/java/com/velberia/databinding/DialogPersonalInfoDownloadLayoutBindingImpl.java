/*
 * Concrete binding for the personal-info download dialog. The public constructor asks
 * ViewDataBinding.mapBindings for a seven-slot array: slot 0 is the RelativeLayout root and slots
 * 1 to 6 are the children listed by id in sViewsWithIds. The private constructor hands those to
 * the superclass by index and keeps the root in mboundView0. The binding declares no variables, so
 * executeBindings only clears the dirty flag that invalidateAll sets.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;

public class DialogPersonalInfoDownloadLayoutBindingImpl extends DialogPersonalInfoDownloadLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each child id gets a fixed array slot, from 1 to 6; the private constructor reads the slots
    // by these same numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.acz, 1);
    sViewsWithIds.put(R.id.dfy, 2);
    sViewsWithIds.put(R.id.qs, 3);
    sViewsWithIds.put(R.id.qt, 4);
    sViewsWithIds.put(R.id.qr, 5);
    sViewsWithIds.put(R.id.qp, 6);
  }

  /**
   * Starts at -1 so the binding reads as pending; the constructor's invalidateAll then sets it to
   * 1.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout mboundView0;

  public DialogPersonalInfoDownloadLayoutBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 7 is six mapped children plus the root.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogPersonalInfoDownloadLayoutBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from field order. For example, R.id.qp was put in slot 6 and becomes
    // btnPersonInfoClose, while R.id.acz in slot 1 becomes etPersonInfoDownloadEmail.
    super(bindingComponent, root, 0, (ImageView) bindings[6],
        (UIButton) bindings[5],
        (UIButton) bindings[3],
        (UIButton) bindings[4],
        (AppCompatEditText) bindings[1],
        (AppCompatTextView) bindings[2]);
    // The root has no field in the base class, so this subclass keeps its own typed reference; the
    // cast requires the layout's top element to be a RelativeLayout.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Ends construction with the dirty flag set and a rebind requested, so the first frame runs
    // executeBindings and clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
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

  @Override
  protected void executeBindings() {
    // With no variables, clearing the flag is all that binding does; hasPendingBindings then
    // returns false until invalidateAll runs again.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
