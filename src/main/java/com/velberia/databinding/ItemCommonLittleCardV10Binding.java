/*
 * Holds the views of the common little card and the ICommonLittleCardContent bean it shows. Static
 * factories inflate or bind the item_common_little_card_v10 layout through ViewDataBinding. The
 * concrete subclass supplies the views it finds and implements setBean, and getBean returns the
 * stored bean. The overloads without a component use DataBindingUtil's default component.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.layout.RoundImageViewV10;
import com.velberia.mainpagev10.interfaces.ICommonLittleCardContent;

public abstract class ItemCommonLittleCardV10Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView ivImageTag;

  @NonNull
  public final ImageView ivImageTagSrc;

  @NonNull
  public final RoundImageViewV10 ivLittleImage;

  @NonNull
  public final RelativeLayout rlImageArea;

  @NonNull
  public final RelativeLayout rlTextArea;

  @NonNull
  public final TextView tvContentTag1;

  @NonNull
  public final TextView tvContentTag2;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is written only by the subclass's setBean, which also requests a rebind. It may be
   * null.
   */
  @Bindable
  protected ICommonLittleCardContent mBean;

  /**
   * The subclass passes a local field count of 0 here, so the base class tracks no observables for
   * this card.
   */
  protected ItemCommonLittleCardV10Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, TextView ivImageTag, ImageView ivImageTagSrc,
      RoundImageViewV10 ivLittleImage, RelativeLayout rlImageArea, RelativeLayout rlTextArea,
      TextView tvContentTag1, TextView tvContentTag2, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivImageTag = ivImageTag;
    this.ivImageTagSrc = ivImageTagSrc;
    this.ivLittleImage = ivLittleImage;
    this.rlImageArea = rlImageArea;
    this.rlTextArea = rlTextArea;
    this.tvContentTag1 = tvContentTag1;
    this.tvContentTag2 = tvContentTag2;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the bean and schedule a rebind rather than updating the views directly.
   */
  public abstract void setBean(@Nullable ICommonLittleCardContent Bean);

  @Nullable
  public ICommonLittleCardContent getBean() {
    return mBean;
  }

  @NonNull
  public static ItemCommonLittleCardV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonLittleCardV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated card is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemCommonLittleCardV10Binding>inflateInternal(inflater, R.layout.item_common_little_card_v10, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonLittleCardV10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommonLittleCardV10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place getRoot() in a hierarchy.
    return ViewDataBinding.<ItemCommonLittleCardV10Binding>inflateInternal(inflater, R.layout.item_common_little_card_v10, null, false, component);
  }

  public static ItemCommonLittleCardV10Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemCommonLittleCardV10Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from item_common_little_card_v10.
    return (ItemCommonLittleCardV10Binding)bind(component, view, R.layout.item_common_little_card_v10);
  }
}
