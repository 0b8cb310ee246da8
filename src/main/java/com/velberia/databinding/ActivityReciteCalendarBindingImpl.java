/*
 * Concrete binding for the calendar layout. One mapBindings pass collects seventeen views (the
 * root plus sixteen ids), and the private constructor casts each slot to the type the base
 * constructor expects. The dirty flag tracks whether a rebind is pending. With no variables bound,
 * a rebind just clears the flag.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.calendar.CalendarView;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public class ActivityReciteCalendarBindingImpl extends ActivityReciteCalendarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to a fixed slot in the bindings array. Slot 0 is the root, so the sixteen ids
    // fill slots 1 to 16 and mapBindings is asked for 17 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cxw, 1);
    sViewsWithIds.put(R.id.a68, 2);
    sViewsWithIds.put(R.id.b8p, 3);
    sViewsWithIds.put(R.id.d22, 4);
    sViewsWithIds.put(R.id.d20, 5);
    sViewsWithIds.put(R.id.d21, 6);
    sViewsWithIds.put(R.id.b9i, 7);
    sViewsWithIds.put(R.id.d67, 8);
    sViewsWithIds.put(R.id.d65, 9);
    sViewsWithIds.put(R.id.d66, 10);
    sViewsWithIds.put(R.id.b9q, 11);
    sViewsWithIds.put(R.id.d6x, 12);
    sViewsWithIds.put(R.id.d6v, 13);
    sViewsWithIds.put(R.id.d6w, 14);
    sViewsWithIds.put(R.id.d1x, 15);
    sViewsWithIds.put(R.id.lr, 16);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ActivityReciteCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree once and returns the views indexed by these slots. The count
    // must be one more than the highest slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ActivityReciteCalendarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order. For example, the alert button
    // is slot 16 but the first view argument, and the title bar is slot 1 but the sixth.
    super(bindingComponent, root, 0, (LinearLayoutCompat) bindings[16], (CalendarView) bindings[2], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[11], (TitleBar) bindings[1], (TextView) bindings[15], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[12]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
    // executeBindings runs.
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
