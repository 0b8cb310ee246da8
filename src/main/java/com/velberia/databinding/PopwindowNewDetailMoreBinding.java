/*
 * Abstract binding for the popwindow_new_detail_more layout. It holds the collect and like icons,
 * labels and containers, plus a LinearLayout named root, as final fields, together with a bindable
 * TranslateSettingBean whose setter a concrete subclass implements. The inflate overloads load the
 * layout through ViewDataBinding.inflateInternal, adding the default binding component when none
 * is passed, and bind wraps an existing view of that layout.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.bean.TranslateSettingBean;

public abstract class PopwindowNewDetailMoreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivLike;

  /**
   * A LinearLayout view field named root; in the static inflate methods the same name refers to
   * the parent ViewGroup parameter instead.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final LinearLayout viewCollect;

  @NonNull
  public final LinearLayout viewLike;

  /**
   * Bound bean; it stays null until setBean is called, and getBean returns it unchanged.
   */
  @Bindable
  protected TranslateSettingBean mBean;

  protected PopwindowNewDetailMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCollect, ImageView ivLike, LinearLayout root,
      TextView tvCollect, TextView tvLike, LinearLayout viewCollect, LinearLayout viewLike) {
    // super records the root view and the local field count before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCollect = ivCollect;
    this.ivLike = ivLike;
    this.root = root;
    this.tvCollect = tvCollect;
    this.tvLike = tvLike;
    this.viewCollect = viewCollect;
    this.viewLike = viewLike;
  }

  public abstract void setBean(@Nullable TranslateSettingBean bean);

  @Nullable
  public TranslateSettingBean getBean() {
    return mBean;
  }

  @NonNull
  public static PopwindowNewDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopwindowNewDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopwindowNewDetailMoreBinding>inflateInternal(inflater, R.layout.popwindow_new_detail_more, root, attachToRoot, component);
  }

  @NonNull
  public static PopwindowNewDetailMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopwindowNewDetailMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent; the caller attaches the returned root.
    return ViewDataBinding.<PopwindowNewDetailMoreBinding>inflateInternal(inflater, R.layout.popwindow_new_detail_more, null, false, component);
  }

  public static PopwindowNewDetailMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopwindowNewDetailMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base ViewDataBinding for this layout id to this class.
    return (PopwindowNewDetailMoreBinding)bind(component, view, R.layout.popwindow_new_detail_more);
  }
}
