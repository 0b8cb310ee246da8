/*
 * Binds the authority dictionary layout, which nests a separate glossary-mode layout inside its
 * LinearLayoutCompat root. Views are gathered into a five-slot array, and the nested binding sits
 * in slot 1. Invalidation, pending checks, lifecycle owner and rebind passes are each forwarded to
 * that child binding. That way the parent and child stay in step.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class AuthorityDictLayoutBindingImpl extends AuthorityDictLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The size of 5 matches the slot count, and setIncludes(0, ...) says the include sits under
    // the root in slot 0 and becomes slot 1 as a child binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, 
            new String[] {"layout_add_glossary_mode"},
            new int[] {1},
            new int[] {R.layout.aax});
    sViewsWithIds = new SparseIntArray();
    // The remaining id'd views take slots 2 to 4, after the root and the included layout.
    sViewsWithIds.put(R.id.anm, 2);
    sViewsWithIds.put(R.id.cth, 3);
    sViewsWithIds.put(R.id.am8, 4);
  }
  // views
  @Nullable
  private final com.velberia.databinding.LayoutAddGlossaryModeBinding mboundView01;
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public AuthorityDictLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AuthorityDictLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map to the parameters out of order: slot 4 is the pager, slot 2 the title bar, slot 3
    // the tabs.
    super(bindingComponent, root, 0
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[2]
        , (com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs) bindings[3]
        );
    this.mboundView01 = (com.velberia.databinding.LayoutAddGlossaryModeBinding) bindings[1];
    // Registering the child ties it to this binding, so it follows this binding's lifecycle and
    // rebinds.
    setContainedBinding(this.mboundView01);
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1L;
        }
    // The child is invalidated too, so a full refresh also covers the included layout.
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The parent counts as pending while the child still has work, even if its own flag is zero.
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is passed down so the included layout observes the same lifecycle as its parent.
    mboundView01.setLifecycleOwner(lifecycleOwner);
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
    // The own flag is cleared first, then any pending bindings on the child run.
    executeBindingsOn(mboundView01);
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
