/*
 * Exposes the views of the accout_management_layout resource as final typed fields, and offers
 * static factories that build the binding either by inflating that layout or by wrapping a view
 * that is already inflated. Each factory that takes no component fetches DataBindingUtil's default
 * component and forwards to its deprecated twin. That twin hands R.layout.accout_management_layout
 * to the ViewDataBinding helpers, and a concrete subclass constructor supplies the view
 * references.
 */
package com.velberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LB01;
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LB02;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

/**
 * Abstract: callers get instances only through inflate or bind, which cast the ViewDataBinding
 * result to this type, so whatever object the helpers build for this layout must extend it.
 */
public abstract class AccoutManagementLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountCotent;

  @NonNull
  public final LinearLayout accountProgressbar;

  @NonNull
  public final List1LB01 accoutIdTextView;

  @NonNull
  public final LinearLayout bindThirdLl;

  @NonNull
  public final LinearLayout bingInfoLl;

  @NonNull
  public final List1LB02 teleItem;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBindTips;

  /**
   * Stores views that the subclass has already found and cast. _localFieldCount goes to
   * ViewDataBinding unchanged as the number of observable fields the subclass tracks;
   * AccoutManagementLayoutBindingImpl passes 0.
   */
  protected AccoutManagementLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountCotent, LinearLayout accountProgressbar, List1LB01 accoutIdTextView,
      LinearLayout bindThirdLl, LinearLayout bingInfoLl, List1LB02 teleItem, TitleBar titleBar,
      TextView tvBindTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountCotent = accountCotent;
    this.accountProgressbar = accountProgressbar;
    this.accoutIdTextView = accoutIdTextView;
    this.bindThirdLl = bindThirdLl;
    this.bingInfoLl = bingInfoLl;
    this.teleItem = teleItem;
    this.titleBar = titleBar;
    this.tvBindTips = tvBindTips;
  }

  @NonNull
  public static AccoutManagementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccoutManagementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding inflateInternal builds, so the result must be
    // castable to this type.
    return ViewDataBinding.<AccoutManagementLayoutBinding>inflateInternal(inflater, R.layout.accout_management_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AccoutManagementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccoutManagementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root view is detached
    // and gets no layout parameters from a container.
    return ViewDataBinding.<AccoutManagementLayoutBinding>inflateInternal(inflater, R.layout.accout_management_layout, null, false, component);
  }

  @NonNull
  public static AccoutManagementLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccoutManagementLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of accout_management_layout; the layout id lets ViewDataBinding
    // pick the matching binding before the cast.
    return (AccoutManagementLayoutBinding)bind(component, view, R.layout.accout_management_layout);
  }
}
