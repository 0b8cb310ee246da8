/*
 * Implements the follow item binding. mapBindings fills a seven-slot array from the inflated tree:
 * slots 3 to 6 are found by view id through sViewsWithIds, and slots 0 to 2 hold the root and the
 * two text views. A long bit mask, mDirtyFlags, records what must be redrawn: bit 0x1 after
 * setData and bit 0x2 after invalidateAll. Each executeBindings pass takes and clears the mask
 * under the object lock. When either bit is set, it writes the item's username and praise count
 * into the two text views.
 */
package com.velberia.ciba.tiktok.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velberia.ciba.tiktok.BR;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.ui.library.theme.widget.ratiolayout.RationImageView;
import com.velberia.douci.video.TikTokListVideoData;
import com.velberia.douci.view.AutoHeightTextView;

public class ItemDouciFollowLayoutBindingImpl extends ItemDouciFollowLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Views without an entry here take slots
    // 0 to 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_follow_picture, 3);
    sViewsWithIds.put(R.id.tv_follow_desc, 4);
    sViewsWithIds.put(R.id.ll_follow_user_info, 5);
    sViewsWithIds.put(R.id.iv_avatar, 6);
  }
  // views
  @NonNull
  private final AppCompatTextView tvPraiseNum;
  @NonNull
  private final AppCompatTextView tvUsername;

  /**
   * Starts with every bit set, so the binding counts as pending until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;

  public ItemDouciFollowLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the slot count, covering indices 0 through 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemDouciFollowLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Declares zero observable local fields, which is why onFieldChange can always return false.
    super(bindingComponent, root, 0
      , (ImageView) bindings[6]
      , (RationImageView) bindings[3]
      , (LinearLayout) bindings[0]
      , (LinearLayout) bindings[5]
      , (AutoHeightTextView) bindings[4]
      );
    this.llFollowRoot.setTag(null);
    this.tvUsername = (AppCompatTextView) bindings[1];
    this.tvUsername.setTag(null);
    this.tvPraiseNum = (AppCompatTextView) bindings[2];
    this.tvPraiseNum.setTag(null);
    setRootTag(root);
    // Forces a first pass, so the text views are filled with "0" and no username even if setData
    // is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, which drops a pending 0x1 bit. Nothing is lost, because
        // executeBindings tests both bits together.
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
    if (BR.data == variableId) {
      // A value of any other type fails here with ClassCastException.
      setData((TikTokListVideoData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable TikTokListVideoData Data) {
    // The field is written before the flag is raised, so the scheduled pass reads the new item.
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and the reset happen in one locked step. A setData that arrives during the pass
    // sets its bit again instead of being cleared.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int dataPraiseNum = 0;
    TikTokListVideoData data = mData;
    java.lang.String dataUsername = null;
    java.lang.String stringValueOfDataPraiseNum = null;

    // Either bit triggers a full read. A praise count of 12 becomes the text "12". A null item
    // falls back to 0 and a null name, so the count shows "0".
    if ((dirtyFlags & 0x3L) != 0) {



          // read data != null ? data.getPraiseNum() : 0
          dataPraiseNum = ((data) != null) ? (data.getPraiseNum()) : (0);
          // read data != null ? data.getUsername() : null
          dataUsername = ((data) != null) ? (data.getUsername()) : (null);


          // read String.valueOf(data != null ? data.getPraiseNum() : 0)
          stringValueOfDataPraiseNum = java.lang.String.valueOf(dataPraiseNum);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.tvPraiseNum, stringValueOfDataPraiseNum);
        // A null username leaves this text view empty.
        TextViewBindingAdapter.setText(this.tvUsername, dataUsername);
    }
  }
}
