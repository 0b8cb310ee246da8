/*
 * Concrete binding for the video layout. Its root is a RelativeLayout kept in a private field, and
 * the player view is found by id during mapping. The layout has no variables or expressions, so
 * construction marks the binding dirty and requests a rebind, and executeBindings only resets the
 * dirty flags.
 */
package com.velberia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ItemReadingWordSymbolVideoBindingImpl extends ItemReadingWordSymbolVideoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps R.id.video_view to slot 1 of the bindings array. Slot 0 is the root, which is why
   * mapBindings is asked for two slots and the constructor reads the player from bindings[1].
   */
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.video_view, 1);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  private long mDirtyFlags = -1L;
  public ItemReadingWordSymbolVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemReadingWordSymbolVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.evromex.media.ui.DefaultVideoPlayerView) bindings[1]
        );
    // The root RelativeLayout has no public field, so it is kept here to clear its tag.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
