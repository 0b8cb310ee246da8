/*
 * Concrete binding for the single-image layout. A static table maps four view ids to slots,
 * mapBindings fills a five-slot array from the root, and the constructor hands slots 1 to 4 to the
 * parent fields. With no variables, rebinding does nothing but clear the dirty flags, which
 * invalidateAll sets and executeBindings resets.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;

public class ItemMainIndexSingleImgLayoutBindingImpl extends ItemMainIndexSingleImgLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id gets the slot index its view takes in the bindings array. For example, R.id.iv_close
    // maps to 4, so bindings[4] becomes ivClose.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_big_image, 1);
    sViewsWithIds.put(R.id.fl_ad_tag_area, 2);
    sViewsWithIds.put(R.id.tv_tag, 3);
    sViewsWithIds.put(R.id.iv_close, 4);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Set to -1, meaning all bits on, so the binding counts as pending until executeBindings first
   * runs.
   */
  private long mDirtyFlags = -1;

  public ItemMainIndexSingleImgLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root LinearLayout at 0 plus the four id-mapped views at 1 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemMainIndexSingleImgLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the parent constructor order, not slot order, so slot 2 goes first as
    // flAdTagArea. The slots must stay aligned with sViewsWithIds.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (RoundImageViewV10) bindings[1]
        , (ImageView) bindings[4]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // The layout declares no variables, so this accepts every id without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flags under the lock, since no view depends on any variable.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
