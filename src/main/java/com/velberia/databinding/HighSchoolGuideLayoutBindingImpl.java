/*
 * Concrete binding for the high school guide layout. The constructor maps eight slots from the id
 * table, passes seven typed views to the base class, tags the root and schedules a rebind.
 * setVariable accepts one variable, id 21, and refuses other ids. executeBindings reads no
 * variables and only clears the dirty flags.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

public class HighSchoolGuideLayoutBindingImpl extends HighSchoolGuideLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Table index decides each view. auf at 1 is the title bar, d1g and d1h at 2 and 3 are the two
    // text views, and ap_ at 4 is the grid. xt at 5 is the checkbox area, cpt at 6 the start
    // checkbox and rx at 7 the next button.
    sViewsWithIds.put(R.id.auf, 1);
    sViewsWithIds.put(R.id.d1g, 2);
    sViewsWithIds.put(R.id.d1h, 3);
    sViewsWithIds.put(R.id.ap_, 4);
    sViewsWithIds.put(R.id.xt, 5);
    sViewsWithIds.put(R.id.cpt, 6);
    sViewsWithIds.put(R.id.rx, 7);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;
  public HighSchoolGuideLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private HighSchoolGuideLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (UIButton) bindings[7]
        , (LinearLayout) bindings[5]
        , (GridLayout) bindings[4]
        , (TitleBar) bindings[1]
        , (CheckBox) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses bit 0x2 rather than 0x1; any nonzero value makes hasPendingBindings true.
        mDirtyFlags = 0x2L;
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
        // A matching id casts the value to Boolean, so a non-Boolean object throws
        // ClassCastException while null passes through. Any other id returns false.
        if (21 == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  public void setEnabled(@Nullable Boolean Enabled) {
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
