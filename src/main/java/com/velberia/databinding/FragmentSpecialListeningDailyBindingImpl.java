/*
 * Finds the daily-listening layout's views once and keeps a long of dirty bits. On a rebind it
 * shows either the no-network hint or the list, according to the network-error flag.
 * setIsNetError, called directly or through setVariable, sets bit 0x1 and asks for a rebind;
 * invalidateAll sets bit 0x4. executeBindings takes and clears the bits under the object lock,
 * then applies visibility when either bit was set. The constructor ends with invalidateAll, so the
 * first pass already shows the right view.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class FragmentSpecialListeningDailyBindingImpl extends FragmentSpecialListeningDailyBinding {

  /**
   * No included sub-layouts, so mapBindings has nothing extra to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the resource ids of views found by id to their slots in the bindings array; slots 0 to 3
   * come from views the layout marks for binding.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alert_network_tv, 4);
    sViewsWithIds.put(R.id.alert_network_btn, 5);
  }

  // views
  @NonNull
  private final com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout mboundView0;

  @NonNull
  private final android.widget.FrameLayout mboundView1;

  public FragmentSpecialListeningDailyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the size of the bindings array: slots 0 to 3 for marked views plus slots 4 and 5 from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentSpecialListeningDailyBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // With 0 local fields nothing is observed, so onFieldChange never has a field to handle.
    super(bindingComponent, root, 0
        , (com.velberia.ciba.ui.library.theme.widget.StylableButton) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (com.velberia.comui.NoNetHintLinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    this.mboundView0 = (com.velberia.ciba.ui.library.theme.widget.layout.CustomInsetsLinearLayout) bindings[0];
    // Clearing the tags that were used to locate these views leaves each view's tag free for other
    // use; noNetHint and recyclerView get the same treatment below.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.noNetHint.setTag(null);
    this.recyclerView.setTag(null);
    // Stores this binding on the root, so later bind calls on the same view return this instance
    // instead of creating a new one.
    setRootTag(root);
    // The field initializer already ran and set every dirty bit; this replaces them with 0x4 and
    // schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so earlier bits such as the initial all-ones value collapse
        // into the single invalidate bit.
        mDirtyFlags = 0x4L;
    }
    // Schedules executeBindings for an upcoming frame instead of running it on this call.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit still set means executeBindings has not yet consumed a change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 68 is the id setIsNetError reports through notifyPropertyChanged; the cast unboxes, so a
    // null variable throws NullPointerException and a non-Boolean throws ClassCastException.
    if (68 == variableId) {
      setIsNetError((boolean) variable);
    }
    else if (66 == variableId) {
      setIsLoading((boolean) variable);
    }
    else {
      // Unknown ids return false, so the caller learns the variable does not belong to this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  public void setIsNetError(boolean IsNetError) {
    this.mIsNetError = IsNetError;
    synchronized(this) {
      // Bit 0x1 records the network-error change; executeBindings tests it together with the
      // invalidate bit using mask 0x5.
      mDirtyFlags |= 0x1L;
    }
    // Lets registered property-change callbacks see the new value before the rebind runs.
    notifyPropertyChanged(68);
    super.requestRebind();
  }
  public void setIsLoading(boolean isLoading) {
    this.mIsLoading = isLoading;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change made while the views update sets fresh
      // bits and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isNetError = mIsNetError;
    int noNetHintVisibility = 0;
    int recyclerViewVisibility = 0;

    // Mask 0x5 combines the setter bit 0x1 and the invalidate bit 0x4. Example: right after
    // construction only 0x4 is set, and 0x4 & 0x5 = 0x4, so both visibilities are computed from
    // the current flag.
    if ((dirtyFlags & 0x5L) != 0) {

        if ((dirtyFlags & 0x5L) != 0) {
            if(isNetError) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }

        // the hint is shown only on a network error, the list otherwise
        noNetHintVisibility = isNetError ? View.VISIBLE : View.GONE;
        recyclerViewVisibility = isNetError ? View.GONE : View.VISIBLE;
    }
    // The same test guards the writes, so when neither bit is set the zero defaults are never
    // applied and neither view is touched.
    if ((dirtyFlags & 0x5L) != 0) {
        this.noNetHint.setVisibility(noNetHintVisibility);
        this.recyclerView.setVisibility(recyclerViewVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
