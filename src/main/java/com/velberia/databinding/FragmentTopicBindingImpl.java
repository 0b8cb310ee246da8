/*
 * Concrete binding for the topic screen layout. The constructor maps six slots from the id table,
 * casts them into the base class fields, clears the tag on the root view at slot 0, tags the root
 * through setRootTag and schedules a first rebind. With no variables or observed fields, a rebind
 * just resets the dirty flags.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.comui.slide_view.SlideDeleteRecyclerView;

public class FragmentTopicBindingImpl extends FragmentTopicBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // dvo and dvz at slots 1 and 2 become ydAlertNetwork and ydProgressbar as plain Views. cmj at
    // 3 becomes the refresh layout, cee at 4 the SlideDeleteRecyclerView, and acd at 5 the error
    // page.
    sViewsWithIds.put(R.id.dvo, 1);
    sViewsWithIds.put(R.id.dvz, 2);
    sViewsWithIds.put(R.id.cmj, 3);
    sViewsWithIds.put(R.id.cee, 4);
    sViewsWithIds.put(R.id.acd, 5);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;
  public FragmentTopicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: index 0 for the root and one per table entry.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ErrorPage) bindings[5]
        , (SlideDeleteRecyclerView) bindings[4]
        , (SmartRefreshLayout) bindings[3]
        , (View) bindings[1]
        , (View) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 0x1, so hasPendingBindings is true until executeBindings runs.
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
