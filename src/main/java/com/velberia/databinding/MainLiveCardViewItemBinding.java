/*
 * Holds typed references to the views of the main_live_card_view_item layout plus one bindable
 * LiveBean, and offers static factories that either inflate that layout or wrap a view that
 * already shows it. Every factory ends in the data binding library, which picks the concrete
 * subclass for the layout id. setBean is abstract, so that subclass decides how the bean reaches
 * the views, while getBean only returns the last stored value.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.view.MainLiveCardView;

public abstract class MainLiveCardViewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarMulti;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout multiView;

  @NonNull
  public final RelativeLayout singleView;

  @Bindable
  protected MainLiveCardView.LiveBean mBean;

  protected MainLiveCardViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivAvatarMulti, RelativeLayout mainLayout,
      RelativeLayout multiView, RelativeLayout singleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivAvatarMulti = ivAvatarMulti;
    this.mainLayout = mainLayout;
    this.multiView = multiView;
    this.singleView = singleView;
  }

  public abstract void setBean(@Nullable MainLiveCardView.LiveBean bean);

  @Nullable
  public MainLiveCardView.LiveBean getBean() {
    return mBean;
  }

  @NonNull
  public static MainLiveCardViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so it behaves like the four-argument
    // overload given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLiveCardViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.main_live_card_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static MainLiveCardViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLiveCardViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and gets no layout
    // parameters from a container; the caller must add it somewhere.
    return ViewDataBinding.inflateInternal(inflater, R.layout.main_live_card_view_item, null, false, component);
  }

  public static MainLiveCardViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainLiveCardViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding for the layout id passed here, so the cast matches that id;
    // the view must be the root of main_live_card_view_item.
    return (MainLiveCardViewItemBinding)bind(component, view, R.layout.main_live_card_view_item);
  }
}
