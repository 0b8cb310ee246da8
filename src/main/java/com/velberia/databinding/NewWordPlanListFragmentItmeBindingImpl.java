/*
 * Turns the isShowExplain flag of a list row into visibility: when true the explain TextView is
 * VISIBLE and the hide TextView GONE, and when false the reverse. Setters and invalidateAll only
 * set bits in mDirtyFlags under the object lock and request a rebind. executeBindings later takes
 * and clears those bits and, if either the variable bit 0x1 or the full-refresh bit 0x2 is set,
 * recomputes both visibilities from the stored flag.
 */
package com.velberia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.comui.SlideDeleteItemLinearLayout;

public class NewWordPlanListFragmentItmeBindingImpl extends NewWordPlanListFragmentItmeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views without expressions are found by id and put in slots 3 through 9 of the bindings
    // array; slots 0 to 2 hold the root and the two explain TextViews, which have no id entry
    // here.
    sViewsWithIds.put(R.id.item_glossary_detail_left, 3);
    sViewsWithIds.put(R.id.item_glossary_detail_word_tv, 4);
    sViewsWithIds.put(R.id.yellow_star, 5);
    sViewsWithIds.put(R.id.voice, 6);
    sViewsWithIds.put(R.id.add, 7);
    sViewsWithIds.put(R.id.del, 8);
    sViewsWithIds.put(R.id.tv_del, 9);
  }
  @NonNull
  private final SlideDeleteHorizontalScrollView mboundView0;

  /**
   * All bits start set, so work is pending from construction; the constructor's invalidateAll then
   * narrows this to 0x2.
   */
  private long mDirtyFlags = -1L;

  public NewWordPlanListFragmentItmeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the size of the bindings array, one slot for each view index from 0 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private NewWordPlanListFragmentItmeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[7]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (SlideDeleteItemLinearLayout) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[9]
        , (ImageButton) bindings[6]
        , (ImageView) bindings[5]
        );
    // These two views and the root are the ones mapped without an id entry; their tags are cleared
    // once mapping is done.
    this.itemGlossaryDetailExplainHideTv.setTag(null);
    this.itemGlossaryDetailExplainTv.setTag(null);
    this.mboundView0 = (SlideDeleteHorizontalScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules a first pass, so with the default false the hide TextView becomes VISIBLE and the
    // explain TextView GONE even if no setter is ever called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only variable id 82 is accepted; any other id returns false. The cast unboxes, so a null
    // value throws NullPointerException and a non-Boolean throws ClassCastException.
    if (82 == variableId) {
        setIsShowExplain((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsShowExplain(boolean IsShowExplain) {
    this.mIsShowExplain = IsShowExplain;
    synchronized(this) {
      // Setting bit 0x1 under the lock means several sets before one pass still produce a single
      // rebind that reads the latest value.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This binding observes no fields of other objects, so it reports every change notification as
    // unhandled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags in one locked step keeps a set made during this pass as a
    // fresh bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean mIsShowExplain = false;
    int iShowExplainViewGONEViewVISIBLE = 0;
    int iShowExplainNotIsShowExplainViewVISIBLEViewGONE = 0;
    boolean iShowExplain = false;
    boolean iShowExplainNotIsShowExplain = false;

    // Example: setIsShowExplain(true) leaves flags 0x1; 0x1 & 0x3 is nonzero, the stored true adds
    // 0x20, iShowExplain becomes true, and the pass ends with explain VISIBLE and hide GONE.
    if ((dirtyFlags & 0x3L) != 0) {
      mIsShowExplain = this.mIsShowExplain;
      if (mIsShowExplain) {
          dirtyFlags |= 0x20L;
      }
      else {
          dirtyFlags |= 0x10L;
      }
    }

    if ((dirtyFlags & 0x20L) != 0) {
      iShowExplain = true;
    }
    if ((dirtyFlags & 0x10L) != 0) {
      iShowExplain = false;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      iShowExplainNotIsShowExplain = !mIsShowExplain;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      iShowExplainViewGONEViewVISIBLE = (iShowExplain) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      iShowExplainNotIsShowExplainViewVISIBLEViewGONE = (iShowExplainNotIsShowExplain) ? View.VISIBLE : View.GONE;
    }
    // Both views are set together from opposite values, so exactly one of them is VISIBLE after
    // each pass that runs.
    if ((dirtyFlags & 0x3L) != 0) {
      this.itemGlossaryDetailExplainHideTv.setVisibility(iShowExplainNotIsShowExplainViewVISIBLEViewGONE);
      this.itemGlossaryDetailExplainTv.setVisibility(iShowExplainViewGONEViewVISIBLE);
    }
  }
}
