/*
 * Gives typed access to four views of the item_identity_switch layout and holds a
 * MainIdentitySwitchBean that drives them. The concrete subclass implements setBean, records the
 * change and schedules a rebind, and getBean reads the stored value back. Instances come from the
 * static inflate or bind methods, which pass this layout's id to ViewDataBinding so that the
 * matching subclass is built.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.bean.MainIdentitySwitchBean;

public abstract class ItemIdentitySwitchBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout realContent;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewIndicator;

  @Bindable
  protected MainIdentitySwitchBean mBean;

  /**
   * Views arrive by position from the subclass; subTitle and tvTitle share a type, so swapping
   * them would compile but show the texts in the wrong places.
   */
  protected ItemIdentitySwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout realContent, TextView subTitle, TextView tvTitle, View viewIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.realContent = realContent;
    this.subTitle = subTitle;
    this.tvTitle = tvTitle;
    this.viewIndicator = viewIndicator;
  }

  /**
   * Implementations must update mBean and schedule a rebind, otherwise the views keep showing the
   * previous bean.
   */
  public abstract void setBean(@Nullable MainIdentitySwitchBean bean);

  @Nullable
  public MainIdentitySwitchBean getBean() {
    return mBean;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot false, root only lends layout
   * parameters.
   */
  @NonNull
  public static ItemIdentitySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentitySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIdentitySwitchBinding>inflateInternal(inflater, R.layout.item_identity_switch, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the root view itself.
   */
  @NonNull
  public static ItemIdentitySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIdentitySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemIdentitySwitchBinding>inflateInternal(inflater, R.layout.item_identity_switch, null, false, component);
  }

  public static ItemIdentitySwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of item_identity_switch, since the layout id selects
   * the binding class.
   */
  @Deprecated
  public static ItemIdentitySwitchBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemIdentitySwitchBinding)bind(component, view, R.layout.item_identity_switch);
  }
}
