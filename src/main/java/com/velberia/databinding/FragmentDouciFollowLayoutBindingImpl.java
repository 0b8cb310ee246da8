/*
 * Concrete binding for the follow-list fragment layout that turns the hasData and netAvailable
 * variables into view visibility and text. Setters store the value, OR a bit into mDirtyFlags,
 * notify property listeners and request a rebind. executeBindings later snapshots and clears the
 * bits and updates only the views whose inputs changed. Bit 0x1 is hasData, 0x2 is netAvailable,
 * and 0x4 is the invalidate-all bit set by the constructor, so the first pass applies both
 * variables even while they are still null.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;

public class FragmentDouciFollowLayoutBindingImpl extends FragmentDouciFollowLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the three views that have ids but no expressions are mapped here; slots 1 to 3 are
    // found through the binding tags on the views that carry expressions.
    sViewsWithIds.put(R.id.refresh_layout, 4);
    sViewsWithIds.put(R.id.refresh_head, 5);
    sViewsWithIds.put(R.id.view_placeholder, 6);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentDouciFollowLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 7 is the root slot plus six views, covering slots 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentDouciFollowLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayoutHeader) bindings[5]
        , (com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[6]
        );
    // Clears each view's lookup tag now that mapBindings has resolved it into the bindings array.
    this.appCompatImageView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
        // Routes a generic variable id to its typed setter; 104 and 26 must match the ids each
        // setter passes to notifyPropertyChanged. An unknown id returns false and changes nothing,
        // and a non-Boolean value for a known id fails the cast.
        if (104 == variableId) {
            setHasData((Boolean) variable);
        }
        else if (26 == variableId) {
            setNetAvailable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  /**
   * Records the change in bit 0x1 under the same lock that executeBindings uses, so a set that
   * races a binding pass is not lost; requestRebind then schedules a pass rather than running one
   * inline.
   */
  public void setHasData(@Nullable Boolean HasData) {
    this.mHasData = HasData;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(104);
    super.requestRebind();
  }
  /**
   * Same pattern as setHasData, using bit 0x2; only the text of textView depends on it.
   */
  public void setNetAvailable(@Nullable Boolean NetAvailable) {
    this.mNetAvailable = NetAvailable;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so field-change callbacks never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking the flags and zeroing them in one locked step means any bit set after this point
        // starts a new pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Reads the fields once so every view in this pass sees the same values.
    java.lang.Boolean hasData = mHasData;
    java.lang.Boolean netAvailable = mNetAvailable;

    int hasDataAndroidDatabindingVisibilityGoneIfFalse1 = 0;
    int hasDataAndroidDatabindingVisibilityVisibleIfTrue2 = 0;
    java.lang.String netAvailableAndroidStringNlNetAvailableO = null;
    boolean hasDataAndroidDatabindingViewDataBindingSafeUnboxHasData = false;
    boolean netAvailableAndroidDatabindingViewDataBindingSafeUnboxNetAvailable = false;

    // 0x5 is the hasData bit or the invalidate-all bit. For example, after setHasData(true) only
    // 0x1 is set, so this block runs, the image and text view get GONE and the list gets VISIBLE,
    // while the netAvailable block is skipped. A null hasData unboxes to false and shows the image
    // and text instead.
    if ((dirtyFlags & 0x5L) != 0) {

            // read hasData.get()
            hasDataAndroidDatabindingViewDataBindingSafeUnboxHasData = androidx.databinding.ViewDataBinding.safeUnbox(hasData);
        if((dirtyFlags & 0x5L) != 0) {
            if(hasDataAndroidDatabindingViewDataBindingSafeUnboxHasData) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }
            // read hasData.get() ? View.GONE : View.VISIBLE
            hasDataAndroidDatabindingVisibilityGoneIfFalse1 = ((hasDataAndroidDatabindingViewDataBindingSafeUnboxHasData) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read hasData.get() ? View.VISIBLE : View.GONE
            hasDataAndroidDatabindingVisibilityVisibleIfTrue2 = ((hasDataAndroidDatabindingViewDataBindingSafeUnboxHasData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // 0x6 is the netAvailable bit or the invalidate-all bit; null unboxes to false, so an unset
    // value picks the offline message.
    if ((dirtyFlags & 0x6L) != 0) {

            // read netAvailable.get()
            netAvailableAndroidDatabindingViewDataBindingSafeUnboxNetAvailable = androidx.databinding.ViewDataBinding.safeUnbox(netAvailable);
        if((dirtyFlags & 0x6L) != 0) {
            if(netAvailableAndroidDatabindingViewDataBindingSafeUnboxNetAvailable) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
            // empty-list hint, or a network warning when offline
            netAvailableAndroidStringNlNetAvailableO = ((netAvailableAndroidDatabindingViewDataBindingSafeUnboxNetAvailable) ? ("还没有关注的人哦") : ("网络不可用，请检查设置"));
    }

    // textView's visibility follows hasData while its text follows netAvailable, so the message
    // shows only when hasData is false or null.
    if((dirtyFlags & 0x5L) != 0) {
        this.appCompatImageView.setVisibility(hasDataAndroidDatabindingVisibilityGoneIfFalse1);
        this.recyclerView.setVisibility(hasDataAndroidDatabindingVisibilityVisibleIfTrue2);
        this.textView.setVisibility(hasDataAndroidDatabindingVisibilityGoneIfFalse1);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, netAvailableAndroidStringNlNetAvailableO);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): hasData

      flag 1 (0x2L): netAvailable
      flag 2 (0x4L): null
    flag mapping end*/
}
