/*
 * Turns the two boolean variables of new_word_list_item into view visibility. Each setter stores
 * its value, sets its own bit in mDirtyFlags, notifies its property id and requests a rebind.
 * executeBindings later copies and clears the flags under the lock, then writes only to the views
 * whose inputs changed. isShowExplain switches the two explain text views between VISIBLE and
 * GONE, opposite to each other, and isInEbbinghaus switches yellowStar between VISIBLE and
 * INVISIBLE.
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

public class NewWordListItemBindingImpl extends NewWordListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final SlideDeleteHorizontalScrollView mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views that are only looked up get slots 4 to 10. Slots 1 to 3 are not listed here; they hold
    // yellowStar and the two explain text views, the only views executeBindings changes.
    sViewsWithIds.put(R.id.item_glossary_detail_left, 4);
    sViewsWithIds.put(R.id.item_glossary_detail_word_tv, 5);
    sViewsWithIds.put(R.id.item_glossary_detail_word_symbol, 6);
    sViewsWithIds.put(R.id.voice, 7);
    sViewsWithIds.put(R.id.add, 8);
    sViewsWithIds.put(R.id.del, 9);
    sViewsWithIds.put(R.id.tv_del, 10);
  }

  public NewWordListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eleven slots: the root at index 0 plus indices 1 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private NewWordListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[8]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (SlideDeleteItemLinearLayout) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[10]
        , (ImageButton) bindings[7]
        , (ImageView) bindings[1]
        );
    // The tags of the bound views and the root are reset to null after lookup. setRootTag then
    // records this binding on the root, so a bind on the same view finds it.
    this.itemGlossaryDetailExplainHideTv.setTag(null);
    this.itemGlossaryDetailExplainTv.setTag(null);
    this.mboundView0 = (SlideDeleteHorizontalScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.yellowStar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks a full rebind. Both masks used in executeBindings, 0x5 and 0x6, include it, so
        // every bound view is refreshed.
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
    // Ids 82 and 60 are the same ids the setters pass to notifyPropertyChanged, and any other id
    // returns false. The casts unbox the value, so a null value for either id throws a
    // NullPointerException.
    if (82 == variableId) {
      setIsShowExplain((boolean) variable);
    }
    else if (60 == variableId) {
      setIsInEbbinghaus((boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setIsShowExplain(boolean IsShowExplain) {
    this.mIsShowExplain = IsShowExplain;
    // The bit is set under the same lock that executeBindings uses to take and clear the flags. A
    // change made during a rebind is therefore kept for the next pass, not lost.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }
  @Override
  public void setIsInEbbinghaus(boolean IsInEbbinghaus) {
    this.mIsInEbbinghaus = IsInEbbinghaus;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(60);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // mDirtyFlags is copied and zeroed in one locked step. The rest of the method works on that
    // local copy and on the current field values.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isShowExplain = mIsShowExplain;
    boolean isInEbbinghaus = mIsInEbbinghaus;
    boolean notIsShowExplain = false;
    int isShowExplainItemGlossaryDetailExplainHideTvViewVISIBLEItemGlossaryDetailExplainHideTvViewGONE = 0;
    int isShowExplainItemGlossaryDetailExplainTvViewVISIBLEItemGlossaryDetailExplainTvViewGONE = 0;
    int isInEbbinghausViewVISIBLEViewINVISIBLE = 0;

    // The mask 0x5 matches bit 0x1, set by isShowExplain, or bit 0x4, set by a full rebind.
    // Example: after setIsShowExplain(true) alone, dirtyFlags is 0x1. This block then gives the
    // hide view GONE and the explain view VISIBLE, while 0x1 & 0x6 is zero, so yellowStar is left
    // as it is.
    if ((dirtyFlags & 0x5L) != 0) {
      if((dirtyFlags & 0x5L) != 0) {
        if(isShowExplain) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
      }


      // read !isShowExplain
      notIsShowExplain = !isShowExplain;
      if((dirtyFlags & 0x5L) != 0) {
        if(notIsShowExplain) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
      // read !isShowExplain ? View.VISIBLE : View.GONE
      isShowExplainItemGlossaryDetailExplainHideTvViewVISIBLEItemGlossaryDetailExplainHideTvViewGONE = ((notIsShowExplain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

      // read isShowExplain ? View.VISIBLE : View.GONE
      isShowExplainItemGlossaryDetailExplainTvViewVISIBLEItemGlossaryDetailExplainTvViewGONE = ((isShowExplain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // The mask 0x6 matches bit 0x2, set by isInEbbinghaus, or the 0x4 full-rebind bit.
    if ((dirtyFlags & 0x6L) != 0) {
      if((dirtyFlags & 0x6L) != 0) {
        if(isInEbbinghaus) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }


      // read isInEbbinghaus ? View.VISIBLE : View.INVISIBLE
      isInEbbinghausViewVISIBLEViewINVISIBLE = ((isInEbbinghaus) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
    }
    // A view is only written when its mask matched, so a rebind triggered by one variable leaves
    // the other variable's views untouched.
    if ((dirtyFlags & 0x5L) != 0) {

      this.itemGlossaryDetailExplainHideTv.setVisibility(isShowExplainItemGlossaryDetailExplainHideTvViewVISIBLEItemGlossaryDetailExplainHideTvViewGONE);
      this.itemGlossaryDetailExplainTv.setVisibility(isShowExplainItemGlossaryDetailExplainTvViewVISIBLEItemGlossaryDetailExplainTvViewGONE);
    }
    // The star is hidden with INVISIBLE rather than GONE, so it keeps its space in the layout when
    // isInEbbinghaus is false.
    if ((dirtyFlags & 0x6L) != 0) {

      this.yellowStar.setVisibility(isInEbbinghausViewVISIBLEViewINVISIBLE);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
