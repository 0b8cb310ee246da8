package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.comui.HyperLinkTextView;
import com.velberia.proofread.view.SlideDeleteHorizontalScrollView;
import com.velberia.proofread.view.SlideDeleteItemRelativeLayout;

/**
 * Binding for R.layout.item_sentence_collect; each view field is a view with an id in that layout.
 */
public abstract class ItemSentenceCollectBinding extends ViewDataBinding {
  /**
   * btnDelete is a UIButton, deleteLinearLayout a SlideDeleteItemRelativeLayout and scrollView a
   * SlideDeleteHorizontalScrollView. The layout must declare these exact types.
   */
  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final SlideDeleteItemRelativeLayout deleteLinearLayout;

  /**
   * layoutCopy is a plain LinearLayout inside the layout, separate from the root view.
   */
  @NonNull
  public final LinearLayout layoutCopy;

  @NonNull
  public final SlideDeleteHorizontalScrollView scrollView;

  @NonNull
  public final ImageButton speakVoice;

  @NonNull
  public final HyperLinkTextView tvCn;

  @NonNull
  public final HyperLinkTextView tvEn;

  /**
   * Parameter order matches slots 1 to 8 as the subclass reads them. Swapping two views of the
   * same type, like tvCn and tvEn, still compiles but binds the wrong view.
   */
  protected ItemSentenceCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UIButton btnDelete, CheckBox checkBox, SlideDeleteItemRelativeLayout deleteLinearLayout,
      LinearLayout layoutCopy, SlideDeleteHorizontalScrollView scrollView, ImageButton speakVoice,
      HyperLinkTextView tvCn, HyperLinkTextView tvEn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.checkBox = checkBox;
    this.deleteLinearLayout = deleteLinearLayout;
    this.layoutCopy = layoutCopy;
    this.scrollView = scrollView;
    this.speakVoice = speakVoice;
    this.tvCn = tvCn;
    this.tvEn = tvEn;
  }

  @NonNull
  public static ItemSentenceCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenceCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSentenceCollectBinding>inflateInternal(inflater, R.layout.item_sentence_collect, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSentenceCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenceCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so there are no layout params from a parent and no attaching.
    return ViewDataBinding.<ItemSentenceCollectBinding>inflateInternal(inflater, R.layout.item_sentence_collect, null, false, component);
  }

  @NonNull
  public static ItemSentenceCollectBinding bind(@NonNull View view) {
    // Wraps an already inflated view and inflates nothing.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSentenceCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_sentence_collect.
    return (ItemSentenceCollectBinding)bind(component, view, R.layout.item_sentence_collect);
  }
}
