/*
 * Concrete binding for the download layout. mapBindings walks the inflated tree once and stores
 * each view whose id appears in sViewsWithIds into a five-slot array, and the private constructor
 * casts those slots into the base-class fields. The layout declares no variables, so the
 * dirty-flag cycle in invalidateAll and executeBindings only marks and clears state and never
 * touches a view.
 */
package com.velberia.docTrans.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class ActivityDocDownloadBindingImpl extends ActivityDocDownloadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers index the bindings array. Slot 0 holds the root, so the ids take slots 1
    // through 4 and mapBindings receives a size of 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cxw, 1);
    sViewsWithIds.put(R.id.cee, 2);
    sViewsWithIds.put(R.id.axw, 3);
    sViewsWithIds.put(R.id.d3g, 4);
  }
  /**
   * -1 sets every bit, so the binding reports pending work until the first executeBindings clears
   * it.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityDocDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityDocDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.velberia.comui.slide_view.SlideDeleteRecyclerView) bindings[2]
        , (com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the layout tag string that the mapper checked, then setRootTag attaches this binding
    // to the root so it can be looked up from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding sets. Marking it and calling requestRebind schedules
        // one executeBindings pass.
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
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no variables to read, a pass consists only of clearing the flags, after which
    // hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
