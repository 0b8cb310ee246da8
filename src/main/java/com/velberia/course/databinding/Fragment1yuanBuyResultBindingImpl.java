/*
 * Serves as the concrete result screen binding: it maps two linear layouts, the holder and three
 * included guide layouts, then relays refresh, lifecycle and pending-state calls to the included
 * bindings. It owns no variables. A whole-binding change in a guide sets that guide's dirty bit,
 * and executeBindings clears its own flags before running each child's pending bindings.
 */
package com.velberia.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.course.BR;
import com.velberia.course.R;

public class Fragment1yuanBuyResultBindingImpl extends Fragment1yuanBuyResultBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six slots: 0 and 1 are the two linear layouts, 2 to 4 are the guide includes, and 5 is the
    // holder.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The three includes sit inside the view in slot 1; the arrays pair each tag name with its
    // slot and its layout by position, so they must keep the same length and order.
    sIncludes.setIncludes(1, 
            new String[] {"item_1yuan_buy_result_guide_1", "item_1yuan_buy_result_guide_2", "item_1yuan_buy_result_guide_3"},
            new int[] {2, 3, 4},
            new int[] {R.layout.item_1yuan_buy_result_guide_1,
                R.layout.item_1yuan_buy_result_guide_2,
                R.layout.item_1yuan_buy_result_guide_3});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.holder, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public Fragment1yuanBuyResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private Fragment1yuanBuyResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 3 makes room for the guide bindings as observed fields; as
    // onFieldChange shows, ids 0, 1 and 2 map to guide1, guide3 and guide2.
    super(bindingComponent, root, 3
        , (com.velberia.course.databinding.Item1yuanBuyResultGuide1Binding) bindings[2]
        , (com.velberia.course.databinding.Item1yuanBuyResultGuide2Binding) bindings[3]
        , (com.velberia.course.databinding.Item1yuanBuyResultGuide3Binding) bindings[4]
        , (com.velberia.ciba.ui.library.theme.widget.BaseStatusBarHolder) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the invalidate-all bit; bits 0x1, 0x2 and 0x4 belong to guide1, guide3 and
        // guide2.
        mDirtyFlags = 0x8L;
    }
    // The children are invalidated too, so a full refresh reaches the included layouts.
    guide1.invalidateAll();
    guide2.invalidateAll();
    guide3.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // A child with pending work counts as pending here even when this binding's own flags are
    // zero.
    if (guide1.hasPendingBindings()) {
        return true;
    }
    if (guide2.hasPendingBindings()) {
        return true;
    }
    if (guide3.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Forwarded so the included bindings observe against the same lifecycle owner as this one.
    super.setLifecycleOwner(lifecycleOwner);
    guide1.setLifecycleOwner(lifecycleOwner);
    guide2.setLifecycleOwner(lifecycleOwner);
    guide3.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // This layout has no variables, so true comes back for any id and nothing is stored.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Example: a change in guide3 arrives as localFieldId 1; with fieldId BR._all it sets bit 0x2
    // and returns true, which requests a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeGuide1((com.velberia.course.databinding.Item1yuanBuyResultGuide1Binding) object, fieldId);
      case 1 :
        return onChangeGuide3((com.velberia.course.databinding.Item1yuanBuyResultGuide3Binding) object, fieldId);
      case 2 :
        return onChangeGuide2((com.velberia.course.databinding.Item1yuanBuyResultGuide2Binding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeGuide1(com.velberia.course.databinding.Item1yuanBuyResultGuide1Binding Guide1, int fieldId) {
    // Only a whole-binding change counts; any specific property id returns false and marks
    // nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGuide3(com.velberia.course.databinding.Item1yuanBuyResultGuide3Binding Guide3, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGuide2(com.velberia.course.databinding.Item1yuanBuyResultGuide2Binding Guide2, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs each child's pending bindings in guide order, so the included layouts are current when
    // this pass ends.
    executeBindingsOn(guide1);
    executeBindingsOn(guide2);
    executeBindingsOn(guide3);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): guide1
      flag 1 (0x2L): guide3
      flag 2 (0x4L): guide2
      flag 3 (0x8L): null
    flag mapping end*/
}
