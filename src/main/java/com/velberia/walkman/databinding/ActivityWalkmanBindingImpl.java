/*
 * Concrete binding for the walkman activity layout. The public constructor maps the root's views
 * by id into a seven-slot array. The private constructor then casts each slot into the parent's
 * fields and starts one binding pass. The remaining methods drive the dirty-flag cycle, although
 * executeBindings only clears the flag.
 */
package com.velberia.walkman.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.StatusBarHolder;
import com.velberia.walkman.view.WalkmanAudioView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ActivityWalkmanBindingImpl extends ActivityWalkmanBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each view id maps to its slot in the bindings array. Slot 0 is the root, so the size passed
    // to mapBindings is 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cq9, 1);
    sViewsWithIds.put(R.id.nn, 2);
    sViewsWithIds.put(R.id.d2w, 3);
    sViewsWithIds.put(R.id.axp, 4);
    sViewsWithIds.put(R.id.c_5, 5);
    sViewsWithIds.put(R.id.fp, 6);
  }
  @NonNull
  private final LinearLayoutCompat mboundView0;

  public ActivityWalkmanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityWalkmanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from field order: for example, slot 6 (id fp) becomes audioView and slot
    // 1 (id cq9) becomes statusBar. Any change to sViewsWithIds must be mirrored in these casts.
    super(bindingComponent, root, 0
        , (WalkmanAudioView) bindings[6]
        , (ImageView) bindings[2]
        , (ImageView) bindings[4]
        , (DiscreteScrollView) bindings[5]
        , (StatusBarHolder) bindings[1]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (LinearLayoutCompat) bindings[0];
    // The layout tag string is cleared from the slot-0 view, then setRootTag registers this
    // binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer has set every flag bit, and narrows the flags to 0x1 with
    // one rebind requested.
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
      // True from invalidateAll until the next executeBindings, which resets the flags to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change notification never schedules a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every variable id is accepted and ignored.
      return true;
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
