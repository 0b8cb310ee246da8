/*
 * Typed handle for the item_main_page_simple_daily layout. It exposes the layout's text views, two
 * LinearLayouts and a RelatedMeAudioPlayerFrameLayout, and holds one bindable variable, a
 * MainContentSimpleDailyBean. Subclasses assign the view fields once in the constructor and
 * implement setBean, while getBean returns whatever mBean currently holds. Inflate and bind
 * overloads without a component use DataBindingUtil's default one and forward to the deprecated
 * overloads that pass the layout resource to ViewDataBinding.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.mainpagev10.bean.MainContentSimpleDailyBean;
import com.velberia.mainpagev10.view.RelatedMeAudioPlayerFrameLayout;

public abstract class ItemMainPageSimpleDailyBinding extends ViewDataBinding {
  @NonNull
  public final TextView en;

  @NonNull
  public final LinearLayout llDaily;

  @NonNull
  public final LinearLayout llOperation;

  @NonNull
  public final RelatedMeAudioPlayerFrameLayout player;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvOp;

  @NonNull
  public final TextView zh;

  /**
   * The bound bean; it stays null until a subclass stores one, and getBean returns it as is.
   */
  @Bindable
  protected MainContentSimpleDailyBean mBean;

  protected ItemMainPageSimpleDailyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView en, LinearLayout llDaily, LinearLayout llOperation,
      RelatedMeAudioPlayerFrameLayout player, TextView tvClose, TextView tvOp, TextView zh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.en = en;
    this.llDaily = llDaily;
    this.llOperation = llOperation;
    this.player = player;
    this.tvClose = tvClose;
    this.tvOp = tvOp;
    this.zh = zh;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null.
   */
  public abstract void setBean(@Nullable MainContentSimpleDailyBean bean);

  @Nullable
  public MainContentSimpleDailyBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemMainPageSimpleDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSimpleDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ItemMainPageSimpleDailyBinding>inflateInternal(inflater, R.layout.item_main_page_simple_daily, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainPageSimpleDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMainPageSimpleDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is not attached to any view group.
    return ViewDataBinding.<ItemMainPageSimpleDailyBinding>inflateInternal(inflater, R.layout.item_main_page_simple_daily, null, false, component);
  }

  public static ItemMainPageSimpleDailyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMainPageSimpleDailyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding for a view already inflated from this layout.
    return (ItemMainPageSimpleDailyBinding)bind(component, view, R.layout.item_main_page_simple_daily);
  }
}
