/*
 * Holds the views of the listening download card and the HighScoreListeningBean it shows. Static
 * factories inflate or bind the item_common_listening_download_little_card_v10 layout through
 * ViewDataBinding. The concrete subclass passes the views it finds into the constructor and
 * implements setBean, and callers read the bean back with getBean. The overloads without a
 * component fall back to DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.cet.v10.bean.HighScoreListeningBean;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.comui.AudioDownloadProgressView;

public abstract class ItemCommonListeningDownloadLittleCardV10Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AudioDownloadProgressView ivDownload;

  @NonNull
  public final TextView ivImageTag;

  @NonNull
  public final RoundImageViewV10 ivLittleImage;

  @NonNull
  public final RelativeLayout rlImageArea;

  @NonNull
  public final LinearLayout rlTextArea;

  @NonNull
  public final TextView tvContentTag1;

  @NonNull
  public final TextView tvContentTag2;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is written only by the subclass's setBean, which also schedules a view refresh. It
   * may be null, and getBean then returns null.
   */
  @Bindable
  protected HighScoreListeningBean mBean;

  /**
   * _localFieldCount tells the base class how many observable values the subclass will register.
   * The views are stored as passed, and because the fields are final they are never reassigned.
   */
  protected ItemCommonListeningDownloadLittleCardV10Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, AudioDownloadProgressView ivDownload,
      TextView ivImageTag, RoundImageViewV10 ivLittleImage, RelativeLayout rlImageArea,
      LinearLayout rlTextArea, TextView tvContentTag1, TextView tvContentTag2, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivDownload = ivDownload;
    this.ivImageTag = ivImageTag;
    this.ivLittleImage = ivLittleImage;
    this.rlImageArea = rlImageArea;
    this.rlTextArea = rlTextArea;
    this.tvContentTag1 = tvContentTag1;
    this.tvContentTag2 = tvContentTag2;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the bean, mark it dirty and request a rebind, so the views change on the
   * next binding pass rather than at once.
   */
  public abstract void setBean(@Nullable HighScoreListeningBean Bean);

  @Nullable
  public HighScoreListeningBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemCommonListeningDownloadLittleCardV10Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonListeningDownloadLittleCardV10Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding. attachToRoot decides whether
    // the new view is added to root or only uses it for layout parameters.
    return ViewDataBinding.<ItemCommonListeningDownloadLittleCardV10Binding>inflateInternal(inflater, R.layout.item_common_listening_download_little_card_v10, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonListeningDownloadLittleCardV10Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonListeningDownloadLittleCardV10Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy.
    return ViewDataBinding.<ItemCommonListeningDownloadLittleCardV10Binding>inflateInternal(inflater, R.layout.item_common_listening_download_little_card_v10, null, false, component);
  }

  public static ItemCommonListeningDownloadLittleCardV10Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemCommonListeningDownloadLittleCardV10Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this card layout, whose id is passed
    // so the matching binding class is chosen.
    return (ItemCommonListeningDownloadLittleCardV10Binding)bind(component, view, R.layout.item_common_listening_download_little_card_v10);
  }
}
