/*
 * Concrete binding for the sentence-collection layout. A single mapBindings pass places the root
 * and twelve id-tagged views into a 13-slot array, and the private constructor hands them to the
 * base class. A dirty-flag long tracks pending rebinds. Nothing is bound to variables, so the
 * rebind cycle only resets the flag.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;
import com.velberia.comui.slide_view.SlideDeleteRecyclerView;

public class ActivitySentenceCollectBindingImpl extends ActivitySentenceCollectBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers are positions in the bindings array. They start at 1 because slot 0 holds the
    // root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cxw, 1);
    sViewsWithIds.put(R.id.byf, 2);
    sViewsWithIds.put(R.id.d53, 3);
    sViewsWithIds.put(R.id.a9p, 4);
    sViewsWithIds.put(R.id.d3_, 5);
    sViewsWithIds.put(R.id.b8t, 6);
    sViewsWithIds.put(R.id.b8o, 7);
    sViewsWithIds.put(R.id.un, 8);
    sViewsWithIds.put(R.id.b90, 9);
    sViewsWithIds.put(R.id.cmi, 10);
    sViewsWithIds.put(R.id.c_3, 11);
    sViewsWithIds.put(R.id.acd, 12);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ActivitySentenceCollectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the array size: the root in slot 0 plus the twelve mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ActivitySentenceCollectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are cast in base-constructor order. For example, cbAllSelect comes from slot 8 and the
    // error page from slot 12, so changing a slot number above requires changing the matching
    // index here.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[8], (LinearLayoutCompat) bindings[4], (ErrorPage) bindings[12], (LinearLayoutCompat) bindings[7], (ConstraintLayout) bindings[6], (LinearLayoutCompat) bindings[9], (LinearLayoutCompat) bindings[2], (SlideDeleteRecyclerView) bindings[11], (SmartRefreshLayout) bindings[10], (TitleBar) bindings[1], (TextView) bindings[5], (TextView) bindings[3]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The flag is set inside the lock, but requestRebind is called outside it, so the base class
   * schedules executeBindings without this monitor being held.
   */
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
